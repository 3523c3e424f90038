package com.xq.qyad.bean.dt;

public class MTaskBall {
}
