package com.pelnevel.android.lyyd.social.friendship;

public class UserDetailActivity {
}
