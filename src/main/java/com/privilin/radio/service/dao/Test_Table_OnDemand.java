package com.privilin.radio.service.dao;

import android.test.AndroidTestCase;

/**
 * 测试 自主点播的节目源(onDemand) 表操作
 * 
 */
public class Test_Table_OnDemand extends AndroidTestCase{
}
