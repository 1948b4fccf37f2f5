package com.pelnevel.android.lyyd.social.social.view;

public class PostDetailActivity {
}
