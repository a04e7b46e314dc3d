package com.lanvavik.theme.permission;

public class P3 extends P {
}
