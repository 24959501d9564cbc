package com.ixdanex.vest_bag.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 马甲包页面基类，页面自己 setContentView 并设置 Toolbar
 */
public class BaseActivity extends AppCompatActivity {
}
