/*
 * Overrides nothing, so every BlockCanaryContext default applies unchanged.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class BlockCanaryConfig extends BlockCanaryContext {
}
