/*
 * Shared static glue between an Android activity and native game code: it fetches a remote JSON
 * config into static flags, runs a redeem-code dialog that checks a signed server reply before
 * granting rewards through native calls, and offers device, version, channel, network and
 * text-filter helpers. Most UI work goes through b_handler or the BaseHandler instance by posting
 * message codes, so a caller on any thread only sends an int. The helpers read the static
 * mActivity, which must be assigned before use. Constructing Base queues the config fetch and
 * replaces the iap, ad, qudao and handle_box singletons. The fetch thread writes the config into
 * static fields, and query methods such as and_canShowGBA, and_canEveryDay and canShowPopBox read
 * them back.
 */
package com.fentavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class Base {

	/**
	 * Set from the config key "alipay": true only when it equals "1"; a missing key or parse error
	 * resets it to false.
	 */
	public static boolean config_alipay = false;
	/**
	 * Set from the config key "dailyPromotion" with the same "1"-means-true rule and false on
	 * failure.
	 */
	public static boolean config_dayoff = false;
	/**
	 * Set from the config key "requireUpdate"; true only for "1", false when the key is missing.
	 */
	public static boolean config_update;
	public static boolean config_gl;
	
	/**
	 * Becomes 1, 2 or 3 for config "paymethod" values "pay1", "pay2" and "pay3"; any other value
	 * or a missing key keeps the previous value, which starts at 1.
	 */
	public static int config_paymethod = 1;
	/**
	 * Set from the config key "promote"; true only for "1", false on any failure.
	 */
	public static boolean config_pro = false;
	public static int cans = 0;
	public static int cand;
	/**
	 * Written only when cans becomes 1; a later reset of cans to 0 does not clear it.
	 */
	public static String sendurl;
	public static String downurl;
	// config
	public static String config_ad = "";
	/**
	 * Like config_ad, only a non-empty value overwrites it, so an empty or missing key keeps the
	 * last value.
	 */
	public static String config_fullscreen = "";
	// 强插队列
	public static List<String> config_walls = new ArrayList<String>();
	
	// 配置信息获取联网
	public static Handler b_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 fetches config on a worker thread, 5 shows the sensitive-word
			// toast, 6 asks to quit and kills the process, 7 opens the store page, 8 shows the
			// unsupported-feature dialog, 9 offers the time-limited purchase.
			switch (msg.what) {
			// config获取事件
			case 1:
				// If mActivity is still null, is_can_internet catches the resulting exception and
				// returns false, so no fetch happens and the flags keep their defaults.
				if (is_can_internet(mActivity)) {
					// Network I/O runs off the handler's thread, and the worker writes each static
					// config field as soon as its key is parsed, so readers can see fields change
					// one at a time.
					new Thread(new Runnable() {

						@Override
						public void run() {
							/*
							 * 使用json资料
							 */
							try {
								// The query carries package name, version name, version code and
								// the manifest CHANNEL; each of the last three is an empty string
								// when its lookup fails.
								String config_request_url = "https://config.example/deploy/aac.php?package_name="
										+ mActivity.getPackageName()
										+ "&version_number="
										+ android_get_game_version()
										+ "&code_number="
										+ android_get_game_code()
										+ "&channel_code="
										+android_get_umeng_channel()
										+ "&";
								Log.e("config_request_url:",
										"config_request_url：" + config_request_url);
								// getData returns null on any network failure; new
								// JSONObject(null) then throws into the outer catch, leaving every
								// config field as it was.
								String json = getData(mActivity,
										config_request_url);
								Log.e("Parser :", json);
								JSONObject jsonObject = new JSONObject(json);
								Log.e("Parser :", jsonObject.length() + "");

								// Each key is parsed in its own try, so one missing or malformed
								// key does not stop the keys after it.
								try {
									if (jsonObject.getString("alipay").equals(
											"1")) {
										config_alipay = true;
									} else {
										config_alipay = false;
									}
									Log.e("config_alipay", "config_alipay:"
											+ config_alipay);
								} catch (Exception e) {
									Log.e("Parser", "config_alipay failed");
									config_alipay = false;
									Log.e("config_alipay", "config_alipay:"
											+ config_alipay);
								}
								
								// 获取广告位信息
								try {
									String config_ad_json = jsonObject
											.getString("Ad");
									
									// Only a non-empty value replaces config_ad; an empty or
									// missing key keeps the previous one.
									if(config_ad_json!=null&&config_ad_json!=""&&!config_ad_json.equals(""))
									{
										config_ad = config_ad_json;
									}
								} catch (Exception e) {
									Log.e("Parser", "ad failed");
								}
								
								// 获取弹窗广告位信息
								try {
									String config_ad_json = jsonObject
											.getString("fullscreenAd");
									
									if(config_ad_json!=null&&config_ad_json!=""&&!config_ad_json.equals(""))
									{
										config_fullscreen = config_ad_json;
									}
								} catch (Exception e) {
									Log.e("Parser", "fullscreen failed");
								}
								// 获取攻略信息
								try {
									String config_ad_json = jsonObject
											.getString("gonglue");
									
									if(!config_ad_json.equals(""))
									{
										if(config_ad_json!=""&&config_ad_json!=null)
										{	
											if(config_ad_json.startsWith("http://"))
											{
												sendurl = config_ad_json;
												 
											    cans = 1;
											}
										}else
										{
											cans = 0;
										}
										
									}
									else
									{
										cans = 0;
									}
									
									
									Log.e("cans", "cans:"
											+ cans);
									Log.e("sendurl", "sendurl:"
											+ sendurl);
								} catch (Exception e) {
									cans = 0;
									Log.e("Parser", "gonglue failed");
								}
								
								
								
								
								try {
									// 获取是否需要升级
									if (jsonObject.getString("requireUpdate")
											.equals("1")) {
										config_update = true;
									} else {
										config_update = false;
									}
									Log.e("config_update", "config_update:"
											+ config_update);
								} catch (Exception e) {
									Log.e("Parser",
											"config_irequireUpdate failed");
									config_update = false;
									Log.e("config_update", "config_update:"
											+ config_update);
								}
								try {
									// 获取下载路径
									String downurl_temp = jsonObject.getString("downurl");
									if (downurl_temp!=""&&!downurl_temp.equals("")&&downurl_temp!=null)
									{
										if (downurl_temp.startsWith("http://"))
										{
											downurl = downurl_temp;
										}
									}
									else
									{
										downurl = downurl_temp;
									}
									Log.e("downurl",
											"downurl:"+downurl);
								} catch (Exception e) {
									Log.e("Parser", "downurl failed");
									downurl = "";
									
								}
								
								try{
									// 获取落地页弹页
									if(jsonObject.getString("promote").equals("1"))
									{
										config_pro = true;
									}else
									{
										config_pro = false;
									}
									Log.e("config_pro",
											"config_pro:"+config_pro);
								}catch (Exception e)
								{
									Log.e("Parser",
											"config_pro failed");
									config_pro = false;
								}
								
								try
								{
									// 获取每日弹页
									if(jsonObject.getString("dailyPromotion").equals("1"))
									{
										config_dayoff = true;
									}else
									{
										config_dayoff = false;
									}
									Log.e("config_dayoff",
											"config_dayoff:"+config_dayoff);
								}catch (Exception e)
								{
									Log.e("Parser",
											"config_dayoff failed");
									config_dayoff = false;
									Log.e("config_dayoff",
											"config_dayoff:"+config_dayoff);
								}
								try {
									// 获取支付方式
									String paymethod = jsonObject.getString("paymethod");
									// Example: "pay2" gives 2, while "pay4" matches no branch and
									// keeps the prior value.
									if(paymethod.equals("pay1"))
									{
										config_paymethod = 1;
									}else if(paymethod.equals("pay2"))
									{
										config_paymethod = 2;
									}
									else if(paymethod.equals("pay3"))
									{
										config_paymethod = 3;
									}
									
									Log.e("config_paymethod",
											"config_paymethod:"
													+ config_paymethod);
								} catch (Exception e) {
									Log.e("Parser", "paymethod failed");
								}

							} catch (Exception e) {
								e.printStackTrace();
								Log.e("Parser", "parse failed");
							}

						}
					}).start();
				}
				break;
			// Posted by equalsName when the checked name contains a listed word.
			case 5:
				Toast.makeText(mActivity, "您输入的内容含敏感词汇请修改！", Toast.LENGTH_LONG).show();
				break;
			case 6:
				// Confirming kills the current process directly; cancel only closes the dialog.
				new AlertDialog.Builder(mActivity)
						.setTitle("提示")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("您确定要离开了吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								}).setNegativeButton("取消", null).create()
						.show();
				break;
			//评论
			case 7:
				// The market: scheme targets the store page for this package; startActivity throws
				// ActivityNotFoundException if no installed app handles it.
				Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(intent);
				break;
			case 8:
				new AlertDialog.Builder(mActivity).setTitle("提示")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("此版本暂不支持此功能！")
						.setPositiveButton("确定", null).show();
				break;
			//限时特惠弹框
			case 9:
					// runOnUiThread makes the dialog get built on the activity's main thread
					// whatever looper this handler runs on; confirming hands off to
					// iap.BuytimeBox.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new AlertDialog.Builder(mActivity)
									.setTitle("提示")
									.setIcon(
											android.R.drawable.ic_dialog_info)
									.setMessage("您要购买限时特惠吗？")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													iap.BuytimeBox();

												}
											}).setNegativeButton("取消", null)
									.create().show();
						}
					});
				break;
			default:
				break;
			}
		}
	};

	// 一些组件
	public String appid = "your_app_id";
	/**
	 * Reward type from the last verified redeem reply; get_result_title reads it, so it is set
	 * before message 4 is posted.
	 */
	private String type;
	public EditText msg_edit;
	private EditText et;
	public TextView tx_phone;
	Timer timer;
	
	/**
	 * Each run posts message 1 to b_handler, repeating the config fetch.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Log.e("Timertask", "Timertaskstart");
			b_handler.sendEmptyMessage(1);
		}
	};
	
	public boolean pupdata = false;

	/**
	 * Reward amount or id from the last redeem reply; reset to "0" once message 4 has built its
	 * text.
	 */
	public String result = "0";
	/**
	 * Declared native; and_redeemcoin and pay are the static Java wrappers over these two.
	 */
	static native void redeemcoin(int value);
	static native int cpay(int type, int value);
	/*
	 * 全局结构体
	 */
	public static Activity mActivity;
	private static EditText text_name;
	/**
	 * Holds the BaseHandler of the most recently constructed Base; android_redeem posts to it, so
	 * a Base must exist before redeeming.
	 */
	private static BaseHandler handle_box;
	/**
	 * iap, ad and qudao are replaced each time a Base is constructed.
	 */
	public static Fiap iap;
	public static Fad ad;
	public static QudaoUse qudao;

	/**
	 * Queues the config fetch first; if the handler's looper is on this thread, message 1 runs
	 * only after the constructor returns and the singletons below are set.
	 */
	public Base() {
		b_handler.sendEmptyMessage(1);
		// iap
		iap = new Fiap();
		// ad
		ad = new Fad();
		
		qudao = new QudaoUse();
		
		handle_box = new BaseHandler();
	}

	/**
	 * Title shared by BaseHandler cases 1 and 2; set it before posting either.
	 */
	static String msg_title = "";

	static String msg_txt = "";

	/**
	 * 兑换命令
	 */
	public static void android_redeem()
	{
		// Without a connection only an alert is shown; otherwise case 2 of handle_box opens the
		// code-input dialog.
		if (!is_can_internet(mActivity)) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new AlertDialog.Builder(mActivity).setTitle("提示")
					.setMessage("连接不到网络。").setPositiveButton("确定", null)
					.create().show();
				}
			});
		} else {

			msg_title = "请输入兑换码";
			handle_box.sendEmptyMessage(2);
		}
	}

	/**
	 * Message codes: 1 plain alert from msg_title and msg_txt, 2 redeem-code input and request, 3
	 * wrong-code alert, 4 success alert with the reward text.
	 */
	class BaseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle(msg_title);
				builder.setMessage(msg_txt);
				builder.setPositiveButton("确定", null);
				builder.show();
				break;
			case 2:
				// A new layout and EditText are built for each dialog, replacing the shared fields
				// the worker reads.
				layout = new LinearLayout(mActivity);
				layout.setOrientation(LinearLayout.VERTICAL);
				msg_edit = new EditText(mActivity);
				layout.addView(msg_edit);
				new AlertDialog.Builder(mActivity)
						.setTitle(msg_title)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(layout)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										String key = msg_edit.getText()
												.toString();
										// An empty code closes the dialog without sending any
										// request.
										if (key != null && !key.equals("")) {

											final BA_dialog bad = new BA_dialog();
											bad.loading_no_title(mActivity,
													"请稍候 ...");

											new Thread(new Runnable() {

												@Override
												public void run() {
													// The code is read again from the shared EditText on
													// the worker thread.
													String key = msg_edit
															.getText()
															.toString();
													List<NameValuePair> params = new ArrayList<NameValuePair>();
													// The millisecond timestamp is sent as ts and reused
													// in the reply check, tying the reply to this
													// request.
													String rand = String
															.valueOf(System
																	.currentTimeMillis());
													String imei = android_get_only_id();
													// Request hash: md5 of appid, code, device id, ts
													// and the shared key, concatenated in that order;
													// the reply's zip is checked against a value built
													// from this hash below.
													String hash = md5(String
															.format("%s%s%s%s%s",
																	appid,
																	key,
																	imei,
																	rand,
																	"your_redeem_key"));

													params.add(new BasicNameValuePair(
															"hash", hash));
													params.add(new BasicNameValuePair(
															"ts", rand));
													params.add(new BasicNameValuePair(
															"code", key));
													params.add(new BasicNameValuePair(
															"udid", imei));
													params.add(new BasicNameValuePair(
															"appid", appid));

													// The same fields go both in the query string and in
													// the POST form body; 10000 ms bounds socket reads.
													String response = 
															B_send.send(
																	"http://redeem.example/redeemcode.php?appid="
																			+ appid
																			+ "&code="
																			+ key
																			+ "&udid="
																			+ imei
																			+ "&ts="
																			+ rand
																			+ "&hash="
																			+ hash, params,
																	10000);

													System.out
															.println("发送连接为："
																	+ ("http://redeem.example/redeemcode.php?appid="
																			+ appid
																			+ "&code="
																			+ key
																			+ "&udid="
																			+ imei
																			+ "&ts="
																			+ rand
																			+ "&hash="
																			+ hash));

													// The spinner is dismissed before parsing; every
													// path that does not reach message 4 falls through
													// to message 3.
													bad.close();
													// A null reply or the literal text "key wrong" goes
													// straight to the error message.
													if (response != null
															&& !response.equals("key wrong")) {
														try {
															Map<String, String> map = JSON
																	.parseObject(
																			response,
																			new TypeReference<HashMap<String, String>>() {
																			});
															result = map
																	.get("result");
															type = map
																	.get("type");
															String zipcard = map
																	.get("zip");

															if (result != null
																	&& zipcard != null
																	&& !result
																			.equals("")
																	&& !zipcard
																			.equals("")) {
																// Expected zip: md5 of type, result, ts, the shared
																// key and the request hash, in that order; a
																// mismatch is reported as a wrong code.
																String str = md5(String
																		.format("%s%s%s%s%s",
																				type,
																				result,
																				rand,
																				"your_redeem_key",
																				hash));

																System.out
																		.println("返回来的数据加密为："
																				+ str);
																if (str.equals(zipcard)) {
																	// Types "1" to "5" call pay with indices 10, 11, 12,
																	// 99 and 98; type "0" grants result as a coin count,
																	// and a non-numeric result throws into the catch and
																	// ends in message 3. Any other type grants nothing
																	// but still posts message 4, whose text is then
																	// empty.
																	if (type
																			.equals("1")) {
																		pay(10,
																				0);
																	} else if (type
																			.equals("2")) {
																		pay(11,
																				0);
																	} else if (type
																			.equals("3")) {
																		pay(12,
																				0);
																	} else if (type
																			.equals("4")) {
																		pay(99,
																				0);
																	}
																	else if (type
																			.equals("5")) {
																		pay(98,
																				0);
																	}
																	else if (type
																			.equals("0"))
																	{
																		and_redeemcoin(Integer.valueOf(result));
																	}
																	

																	handle_box
																			.sendEmptyMessage(4);
																	return;
																}
															}
														} catch (Exception e) {
															
														}
													}
													handle_box
															.sendEmptyMessage(3);
												}
											}).start();
										}
									}

								}).setNegativeButton("取消", null).show();
				break;
			case 3:
				AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
				b.setMessage("兑换码错误!");
				b.setPositiveButton("确定", null);
				b.show();
				break;
			case 4:
				AlertDialog.Builder b4 = new AlertDialog.Builder(mActivity);
				// The text is built from result before result is reset, so these two lines must
				// stay in this order.
				b4.setMessage(get_result_title(result));
				result = "0";
				b4.setPositiveButton("确定", null);
				b4.show();
				break;
			default:
				break;
			}
		}
	}

	public LinearLayout layout;

	/**
	 * Blocking HTTP helper; on current Android network calls on the main thread throw, so call it
	 * from a worker as the redeem flow does.
	 */
	public static class B_send {
		/**
		 * Sends params as a UTF-8 form body; the timeout bounds socket reads only, not connecting.
		 * Returns the body text, or null on any exception, and shuts the client down on every
		 * path.
		 */
		public static String send(String url, List<NameValuePair> params,
				int timeout) {
			DefaultHttpClient client = null;
			try {
				HttpPost request = new HttpPost(url);
				request.setEntity(new UrlEncodedFormEntity(params,
						"UTF-8"));
				BasicHttpParams basicHttpParams = new BasicHttpParams();
				HttpConnectionParams.setSoTimeout(basicHttpParams, timeout);
				client = new DefaultHttpClient(basicHttpParams);
				return generateString(client.execute(request).getEntity().getContent());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			return null;
		}

		/**
		 * Joins lines with no separator because readLine drops line endings, so "a\nb" becomes
		 * "ab"; returns null on decoding or read errors.
		 */
		private static String generateString(InputStream stream) {
			StringBuilder sb = new StringBuilder();
			InputStreamReader inputStreamReader = null;
			try {
				try {
					inputStreamReader = new InputStreamReader(stream, "utf-8");
					BufferedReader reader = new BufferedReader(
							inputStreamReader);
					String line = "";

					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			} finally {
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return sb.toString();
		}
	}

	/**
	 * Type "0" yields a coin message containing result, "1" to "5" yield fixed item texts, and any
	 * other type yields an empty string.
	 */
	public String get_result_title(String result) {
		String txt = "";
		if (type.equals("0")) {
			txt = "获得了" + result + "金币!";
		} else if (type.equals("1")) {
			txt = "获得了“魔兽装礼包（男孩）”!";
		} else if (type.equals("2")) {
			txt = "获得了“魔兽装礼包（女孩）”!";
		} else if (type.equals("3")) {
			txt = "获得了“头饰大礼包”!";
		} else if (type.equals("4")) {
			txt = "获得了“解锁男生版模式”!";
		} else if (type.equals("5")) {
			txt = "获得了“预约礼包”!";
		}
		return txt;
	}

	/*
	 * 获取运营商
	 */
	public static int android_operator() {
		// Returns 1, 2 or 3 for specific SIM operator codes and 0 for anything else, including the
		// empty string reported with no SIM.
		int oper = 0;
		TelephonyManager telManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();

		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007") || operator.equals("898600")) {
				// 中国移动
				oper = 1;
			} else if (operator.equals("46003")) {
				// 中国电信
				oper = 2;
			} else if (operator.equals("46001")) {
				// 中国联通
				oper = 3;
			}
		}
		return oper;
	}

	// 恢复购买
	public static void android_restore() {
		// Shows the unsupported-feature dialog through message 8, as android_open_ow, and_mgame
		// and both android_goShare overloads do.
		b_handler.sendEmptyMessage(8);
	}

	public static void android_open_ow() {
		b_handler.sendEmptyMessage(8);
	}

	/**
	 * Builds the dialog directly instead of posting a message, so it must be called on the UI
	 * thread.
	 */
	public static void android_alert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/*
	 * 检测互联网连接
	 */
	public static boolean is_can_internet(Activity mActivity) {
		// 判断互联网是否可用
		boolean canIn = false;
		// True only when an active network reports connected; any exception, including one from a
		// null activity, yields false.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) mActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					canIn = true;
				} else {
					canIn = false;
				}
			}
		} catch (Exception e) {

			canIn = false;
		}

		return canIn;
	}

	public static String android_get_umeng_channel() {
		String channel_code = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(),
							PackageManager.GET_META_DATA);

			// metaData is null when the manifest has no meta-data, and the resulting exception
			// gives ""; a missing CHANNEL key also ends as "".
			channel_code = appInfo.metaData.getString("CHANNEL");
		} catch (Exception e) {
			channel_code = "";
		}
		if (channel_code == null || channel_code.equals("")) {
			channel_code = "";
		}
		return channel_code;
	}

	/*
	 * 获取渠道号
	 */
	public static String android_get_channel() {
		// Same lookup and same empty-string fallback as android_get_umeng_channel.
		String channel_code = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			channel_code = appInfo.metaData.getString("CHANNEL");
		} catch (Exception e) {
			channel_code = "";
		}
		if (channel_code == null || channel_code.equals("")) {
			channel_code = "";
		}
		return channel_code;
	}

	/*
	 * 获取游戏版本号
	 */
	public static String android_get_game_version() {
		String version = "";
		try {
			PackageInfo packageInfo = mActivity.getPackageManager()
					.getPackageInfo(mActivity.getPackageName(), 0);
			String versionName = packageInfo.versionName;
			if (versionName != null && !versionName.equals("")) {
				// Splitting on dots and rejoining returns the name unchanged except that split
				// drops trailing empty parts, so "1.2." becomes "1.2".
				String[] parts = versionName.split("\\.");
				String vernameString = "";
				for (int i = 0; i < parts.length; i++) {
					vernameString += parts[i];
					if (i < parts.length - 1)
						vernameString += ".";
				}
				version = vernameString;
			}
		} catch (Exception e) {
			version = "";
		}
		if (version == null || version.equals("")) {
			version = "";
		}
		return version;
	}

	/*
	 * 获取游戏版本号
	 */
	public static String android_get_game_code() {
		String vercode_string = "";
		int verCode = -1;
		try {
			// versionCode as decimal text; a failed lookup gives "".
			verCode = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0).versionCode;
			vercode_string = String.valueOf(verCode);
		} catch (Exception e) {
			vercode_string = "";
		}
		if (vercode_string == null || vercode_string.equals("")) {
			vercode_string = "";
		}
		return vercode_string;
	}

	/*
	 * 获取手机的id号
	 */
	public static String android_get_only_id() {
		TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to a fixed marker string when the id is null; exceptions from the telephony
		// call are not caught here and reach the caller.
		String only_id = tm.getDeviceId();
		if (only_id != null) {
			// 不为空
			return only_id;
		} else {
			return "cannotgetimei";
		}
	}

	/**
	 * Lowercase hex MD5 of the string's bytes in the platform default charset: 32 characters on
	 * success, null if the digest cannot be computed.
	 */
	public static String md5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] btInput = string.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask removes sign extension: byte 0xAB (-85) gives high nibble 0xA and low
				// nibble 0xB, written as "ab".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static void and_comment() {
		b_handler.sendEmptyMessage(7);
	}

	public static void and_exit_game() {
		QudaoUse.qudao_exit_game();
	}

	public static int and_howManyQiang() {
		return config_walls.size();

	}

	public static int and_canShowQiang() {
		Log.e("can show qiang", config_walls.size() + "");
		// Returns 1 when config_walls holds any entry, else 0.
		if (config_walls.size() > 0) {
			return 1;
		}
		return 0;

	}
	/*
	 * 显示广告攻略实现
	 */
	public static int and_canShowGBA() {
		Log.e("GBA_VALUE", "cans:" + cans);
		Log.e("GBA_VALUE_sendurl", "sendurl:" + sendurl);
		return cans;

	}

	public static boolean and_canComment() {
		// Reports only that a network is connected.
		return is_can_internet(mActivity);
	}

	/*
	 *  facebook关注
	 */
	public static void and_facebookAttention() {
		// Opens the fixed page in whatever app handles ACTION_VIEW; and_goContact opens the same
		// address.
		Uri uri = Uri.parse("http://www.facebook.com/examplegamepage");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(intent);
	}

	//联系方式
	public static void and_goContact() {
		Uri uri = Uri.parse("http://www.facebook.com/examplegamepage");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(intent);
	}

	public static void and_mgame() {
		b_handler.sendEmptyMessage(8);
	}

	/*
	 * 游戏分享
	 */
	public static void  android_goShare(){
		b_handler.sendEmptyMessage(8);
	}
	
	/*
	 * 游戏分享
	 */
	public static void  android_goShare(int index){
		b_handler.sendEmptyMessage(8);
	}
	 
	public static void and_showGBA() {
		// sendurl is set only together with cans = 1, so this relies on and_canShowGBA having
		// returned 1.
		Uri uri = Uri.parse(sendurl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(intent);
	}

	/**
	 * GET with a 10 s connect timeout, reading in 10 KB chunks and decoding in the default
	 * charset; returns null on any failure, and context is not used.
	 */
	public static String getData(Context context, String path) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(path);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[10240];
			int len = -1;
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			is = conn.getInputStream();
			if (conn.getConnectTimeout() > 10000) {
				return "0";
			}
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);

			}
			return new String(bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED; a read-only mount reports a different
	 * state and gives false.
	 */
	public static boolean checkSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * 生成订单号
	 */
	public static String get_order_id()
 	{
 		// Example: channel "" with random parts 5555 and 2345 gives "_5555", then the current
 		// millis, then "2345", with no separators between the three numbers.
 		long of1 = get_round(1111,9999);
 		long of2 = System.currentTimeMillis();
 		long of3 = get_round(1111,9999);
 		return Base.android_get_umeng_channel()+"_"+of1+of2+of3;
 	}
	/*
	 * 取整函数
	 */
	public static long get_round(int min,int max)
 	{
 		// Scales Math.random from [0,1) to [min,max) and rounds, so results span min to max
 		// inclusive; e.g. 0.5 with 1111 and 9999 gives 4444 + 1111 = 5555.
 		double back = 0;
 		back = Math.random();
 		back = back * (max-min);
 		back = back + min;
 		back = Math.round(back);
 		return (long)back;
 	}
	
	
	/*
	 * 判断敏感词汇
	 */
	public static boolean equalsName(String name) {

		
		Log.e("Username", name + "");
		// Starts true, so an empty word list, an unreadable file or a null name, which throws
		// inside the try, all accept the name.
		boolean result = true;

		Map<Integer, String> drity_word = new HashMap<Integer, String>();
		try {
			drity_word = readTxtFile();
			// Indexes keys 0 to size-1, relying on readTxtFile's contiguous keys; a
			// case-insensitive substring match of any listed word rejects the name.
			for (int i = 0; i < drity_word.size(); i++) {
				if (name.toLowerCase().contains(
						drity_word.get(i).toLowerCase())) {
					result = false;
				}
			}

			if (result == false) {
				// The toast is posted once per rejected name, not once per matched word.
				b_handler.sendEmptyMessage(5);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the asset line by line, skipping empty lines and keeping only the text before the
	 * first '+'; keys run 0, 1, 2 in read order, and on error the entries read so far are
	 * returned.
	 */
	public static Map<Integer, String> readTxtFile() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		try {
			
			InputStream input = mActivity.getAssets().open("sensitive.txt");
			InputStreamReader reader = new InputStreamReader(input);
			BufferedReader bf = new BufferedReader(reader);

			String line = null;
			int num = 0;

			while ((line = bf.readLine()) != null) {
				if (!"".equals(line)) {

					String str[] = line.split("\\+");
					String word = str[0];
					map.put(num, word);
					num++;
				}
			}
			reader.close();
			bf.close();
		} catch (Exception e) {
			Log.e("读取文件内容出错", "读取文件内容出错");
			e.printStackTrace();
		}
		return map;
	}
	/*
	 * 是否弹窗每日
	 */
	public static boolean and_canEveryDay() {
		return config_dayoff;
	
	}

	/**
	 * Goes through message 9 so the purchase prompt is built on the UI thread.
	 */
	public static void showDayPopBox() {
		b_handler.sendEmptyMessage(9);
	}

	/*
	 * 判断是否显示
	 */
	public static boolean canShowPopBox() {

		// Reflects the config key "promote"; false until a fetch sets it.
		return config_pro;
	}

	static public void pay(int coin_index, int cash_id)
	{
		// The int returned by cpay is discarded.
		cpay(coin_index, cash_id);
		
	}

	static public void and_redeemcoin(final int coins) {
		redeemcoin(coins);
	}

	/**
	 * Spinner shown during the redeem request; close assumes loading_no_title ran first, since
	 * dialog is null until then.
	 */
	public class BA_dialog {
		private ProgressDialog dialog;

		public void loading_no_title(Context context, String txt) {
			dialog = new ProgressDialog(context);
			// requestWindowFeature has to run before the dialog is shown, so it comes ahead of
			// show() here.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage(txt);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.show();
		}

		public void close() {
			dialog.dismiss();
		}
	}
}
