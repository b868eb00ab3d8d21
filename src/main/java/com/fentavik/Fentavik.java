/*
 * Gives native code a flat set of static entry points for ads, purchases, sharing, ratings and app
 * info. Most calls pass straight through to static members of Base, to Base.ad or to Base.iap,
 * returning their values unchanged. c2d_isGameExitAlert and c2d_qudao answer with fixed constants,
 * and c2d_showWhichQiang drops its argument.
 */
package com.fentavik;

import android.util.Log;

//C++/Java.调用和接口类
// Static bridge methods called from native code; each one forwards to Base and adds no state
// of its own.
public class Fentavik {

	
	
	/**
     * 获取运营商编号
     */
    public static int c2d_get_operator()
    {
	return Base.android_operator();
    } 
	
    /**
     * 弹出提示框
     * @param str1 第一行提示内容
     * @param str2 第二行提示内容
     */
    public static void c2d_alert(String str1,String str2){
        Base.android_alert(str1, str2);
    }
    
    /**
     * 判断盾牌是否支持游戏内发送短信
     * @param str 盾牌号
     */
    public static boolean c2d_NameShield(String str)
    {
    	return Base.equalsName(str);
    }
	
	public static boolean c2d_canEveryDay()
    {
		// The boolean from Base is returned as is; the native side decides what to do when it is
		// false.
		return  Base.and_canEveryDay();
    }
	
	public static boolean c2d_canComment()
    {
		
		return  Base.and_canComment();
    }
	
	
    public static void c2d_goShare()
    {
    	Log.e("c2d_goShare", "c2d_goShare");
        Base.android_goShare();
    }
    public static void c2d_goShare(int index)
    {
    	Log.e("c2d_goShare", "c2d_goShare");
        // This overload passes the index through to Base.android_goShare(int); the no-argument
        // version calls a separate Base method.
        Base.android_goShare(index);
    }

  //恢复
    public static void c2d_restore()
    {
    	Log.e("c2d_restore", "c2d_restore");
       Base.android_restore();
    }
	
	//显示广告
    public static void c2d_showAd()
    {
    	// The call returns nothing, so native code gets no signal about whether the banner
    	// actually appeared.
    	Base.ad.and_showAd();
    }
  //隐藏广告
    public static void c2d_hideAd()
    {
    	Base.ad.and_hideAd();
    }
	
  //显示插屏
    public static void c2d_ShowInterstitialAd()
    {
    	Base.ad.and_ShowInterstitialAd();
    }
    
    //有多少个抢节点
    public static int c2d_howManyqiang()
    {
	// The count from Base is returned without checking, so native code should not assume it is
	// positive.
	return  Base.and_howManyQiang();
    }
	
	//打开抢节点
    public static void c2d_showWhichQiang(int index)
    {
    	// The argument index is ignored; every call opens the same entry through
    	// Base.android_open_ow().
    	Base.android_open_ow();
    }
	
//  是否可以显示抢
    public static int c2d_canShowQiang()
    {
	return Base.and_canShowQiang();
    }
	
	//获取友盟的渠道号
    public static String c2d_get_umeng_channel(){
    	return Base.android_get_umeng_channel();
    }
    
    //获取版本号
    public static String c2d_get_game_version(){
    	return Base.android_get_game_version();
    }
    
    //获取游戏代码
    public static String c2d_get_game_code(){
    	return Base.android_get_game_code();
    }
	
    //打开兑换
    public static void c2d_redeem(){
    	Base.android_redeem();
    }
	
  //打开联系方式
    public static void c2d_goContact() {
    	
		Base.and_goContact();
	}
    //购买物品
    public static void c2d_pay(int productIndex)
    {
    	// The log calls the value productId, but it is the same index that goes unchanged to
    	// android_pay.
    	Log.e("c2d_pay", "productId:"+productIndex);
    	Base.iap.android_pay(productIndex);
    }
    //获取物品的价格
    public static String c2d_get_price(int productIndex)
    {
	// Both price methods take the same product index. This one reads get_price, while
	// c2d_localprice reads only_price.
	return Base.iap.get_price(productIndex);  
    }
    
    //获取物品的本地价格
    public static String c2d_localprice(int productIndex)
    {
	return Base.iap.only_price(productIndex);  
    }
    
 //获取声音开关
 public static int c2d_get_ismusic()
 {
	 // The sound setting comes from the iap object, not from Base, and is returned as an int.
	 return Base.iap.and_sound();
 }
	
    public static int c2d_isGameExitAlert(){
    	// Always returns 0 without asking Base.
    	return 0;
	}
	public static int c2d_qudao() {
		// Returns the fixed value 4 without asking Base.
		return 4;
	}
	
	public static void c2d_moregames() {
		Base.and_mgame();
	}
	//今日评论
	public static void c2d_comment() {
		Base.and_comment();
	}
	public static void c2d_exit_game() {
		Base.and_exit_game();
	}
	
	public static void c2d_facebookAttention() {
		Base.and_facebookAttention();
	}
	
	//显示gba
	public static int c2d_canShowGBA() {
		return Base.and_canShowGBA();
	}
	
	public static void c2d_showGBA() {
		Base.and_showGBA();
	}
//	每日弹出请求
	public static void everyDayPopBox(){
		Base.showDayPopBox();
	}
	
//	获取弹窗的开关
	public static boolean everyDayPopBoxOnOff(){
		// The on/off answer comes from Base.canShowPopBox; everyDayPopBox shows the box without
		// checking it.
		return Base.canShowPopBox();
	}
}
