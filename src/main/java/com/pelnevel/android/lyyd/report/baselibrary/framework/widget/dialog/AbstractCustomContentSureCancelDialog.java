package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public class AbstractCustomContentSureCancelDialog {
}
