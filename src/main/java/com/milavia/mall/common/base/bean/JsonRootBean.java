package com.milavia.mall.common.base.bean;

/**
 * city.json 里的省：编码、名称和它的市(与市、区县同样的结构)
 */
public class JsonRootBean extends Children {
}
