/*
 * Base for the carrier billing backends. It maps the SIM operator to a billing type and loads a
 * pay table from an asset into a static map shared by all subclasses. Subclasses call parse from
 * init and then look up pay codes and prices in that map by action id; those lookups assume parse
 * has filled it. The more-games, lifecycle and exit hooks do nothing by default.
 */
package com.game.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.callevex.util.MyJsonUtil;
import com.zl.properties.ICall;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPay {
	/**
	 * Payment type ids, as returned by getPayType; the sms_type values are what getSimCode
	 * returns.
	 */
	public static final int _payType_jd = 1, _payType_ai = 2, _payType_wo = 3,
			_payType_my = 5, _payType_other = 4;
	public static final int sms_type_jd = 5, sms_type_ai = 7, sms_type_wo = 6;
	/**
	 * Static, so one parse serves every backend instance; it stays null until the first parse.
	 */
	protected static Map<Integer, PayEntity> pays = null;

	public static int getSimCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC plus MNC. Matching is by prefix, and a null or
		// unmatched value falls through to 1.
		String imsi = tm.getSimOperator();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				// 中国移动
				return IPay.sms_type_jd;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				// 中国联通
				return sms_type_wo;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				// 中国电信
				return sms_type_ai;
			}

		}
		return 1;
	}

	public abstract void action(int action_id, ICall call);

	public abstract String getPayCode(int action);

	public abstract int getPayType();

	public abstract void init();

	public void more() {

	}

	public void onResume() {

	}

	public void onPause() {

	}
	public String getPayName(int action){
		// Each lookup needs an entry for action; if there is none, pays.get returns null.
		return pays.get(action).getName();
	}
	public int getPrice(int action){
		return pays.get(action).getPrice();
	}
	public String getPayMsg(int action){
		return "";
	}
	@SuppressLint("UseSparseArrays")
	public void parse(Context c){
		if(pays==null){
			pays=new HashMap<Integer, PayEntity>();
		}
		// Fills the map only while it is empty, so later init calls reuse the first table. A JSON
		// error can leave the map partly filled, or empty, in which case the next parse tries
		// again.
		if(pays.size()<=0){
			try {
				String json=getData(c);
				JSONArray items=new JSONArray(json);
				for(int j=0,len=items.length();j<len;j++){
					JSONObject obj=items.getJSONObject(j);
					PayEntity pe=new PayEntity();
					int action_id=MyJsonUtil.toInt(obj,"action_id");
					pe.setAction_id(action_id);
					pe.setPrice(MyJsonUtil.toInt(obj,"price"));
					pe.setPrice_ai(MyJsonUtil.toInt(obj,"price_ai",0));
					pe.setPrice_wo(MyJsonUtil.toInt(obj,"price_wo",0));
					pe.setPayid_jd(MyJsonUtil.toVString(obj,"payid_jd"));
					pe.setPayid_wo(MyJsonUtil.toVString(obj,"payid_wo"));
					pe.setPayid_ai(MyJsonUtil.toVString(obj,"payid_ai"));
					pe.setName(MyJsonUtil.toVString(obj,"name"));
					pe.setDesc(MyJsonUtil.toVString(obj,"desc"));
					// Entries are keyed by action_id, so a duplicate id overwrites the earlier
					// entry.
					pays.put(action_id, pe);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns the asset decoded as GBK text, or an empty string if it cannot be read, which makes
	 * the JSONArray constructor in parse throw.
	 */
	String getData(Context c){
		String data="";
		try {
			InputStream in=c.getResources().getAssets().open("paydata.dat");
			 int size = in.available();  //得到二进制数据流的长度     
		      byte[] buffer = new byte[size];  //将数据流放进字节数组中     
		      in.read(buffer);  //读字节数组数据     
		      in.close();     //关闭字节流     
		      data= EncodingUtils.getString( //按GBK编码解码
		          buffer, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public void exit() {
	};

	public void onDestroy() {

	}
}
