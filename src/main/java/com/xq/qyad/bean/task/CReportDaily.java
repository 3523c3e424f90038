/*
 * Has no fields or members beyond the default constructor.
 */
package com.xq.qyad.bean.task;

public class CReportDaily {
}
