package com.privilin.radio.service.request;

/**
 * 请求的基类，子类可直接使用 ApiConstant 中的接口地址
 */
public abstract class BaseRequest implements ApiConstant {

}
