package com.pelnevel.android.lyyd.base;

public class BaseUrls {
}
