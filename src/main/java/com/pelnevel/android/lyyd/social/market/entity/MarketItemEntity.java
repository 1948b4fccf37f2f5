/*
 * A market item type that adds nothing to the post list entity and reuses all of its fields and
 * accessors.
 */
package com.pelnevel.android.lyyd.social.market.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

public class MarketItemEntity extends PostListEntity implements IEntity {


}
