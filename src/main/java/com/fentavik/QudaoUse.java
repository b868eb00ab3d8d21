/*
 * Exit goes to Base.b_handler as an empty message with code 6.
 */
package com.fentavik;

/**
 * 渠道相关
 */
public class QudaoUse {

	// 退出前询问玩家
	public static void qudao_exit_game() {
		Base.b_handler.sendEmptyMessage(6);
	}
}
