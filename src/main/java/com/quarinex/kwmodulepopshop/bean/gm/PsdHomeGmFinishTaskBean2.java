package com.quarinex.kwmodulepopshop.bean.gm;

/** A finished task's reply has the brand task's shape. */
public class PsdHomeGmFinishTaskBean2 extends PsdHomeGmTaskBean1 {
}
