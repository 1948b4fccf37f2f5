package com.pelnevel.android.lyyd.social.social.entity;

public class NewInfo {
}
