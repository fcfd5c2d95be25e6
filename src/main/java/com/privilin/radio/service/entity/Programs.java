package com.privilin.radio.service.entity;

/**
 * 节目单中的一个节目；应用不读取其中的字段
 */
public class Programs {

}
