package com.lanvavik.theme.permission;

public class P2 extends P {
}
