/*
 * Shows the content for the entry chosen in luckystarActivity. onCreate reads the static
 * choose_star and passes the matching star_html_N page to get_star_inform, which fills the static
 * text fields; onCreate then copies those fields into the views along with a fixed title, date
 * range and background. A banner ad is shown or hidden by comparing the current time with a TIME
 * value in grid_manu_Activity.timeshare. adView stays null whenever no ad was loaded, and the
 * lifecycle methods check that before forwarding pause, resume and destroy.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class luckystarActivity_2 extends Activity{
	public static String TAG="luckystarActivity_2";
	public TextView topic;
	public TextView topic_date;
	public TextView text_money;
	public TextView text_love;
	public TextView text_work;
	public TextView text_color;
	public TextView text_8;
	public TextView text_10;
	public TextView text_12;
	public ImageView back;
	/**
	 * Set only by get_star_inform and read right after it in onCreate; being static, they hold
	 * whatever the last parsed page produced, shared by every instance.
	 */
	public static String inform_1;
	public static String inform_2;
	public static String inform_3;
	public static String money;
	public static String love;
	public static String work;
	public static String color;
	public ImageView big_pic;
	/**
	 * Null when the ad row is hidden or timeshare is null; onPause, onResume and onDestroy rely on
	 * that to skip the ad calls.
	 */
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since requesting a window feature after the content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res=getResources();
		// A fresh Configuration reset to defaults replaces the current one on the Resources, so
		// the layout below is inflated with default settings (for example a font scale of 1)
		// rather than the device's own.
		Configuration newConfig=new Configuration();
		newConfig.setToDefaults();
		res.updateConfiguration(newConfig, res.getDisplayMetrics());
		setContentView(R.layout.luckystar_2);
		
		topic=(TextView)findViewById(R.id.textView1_720);
		topic_date=(TextView)findViewById(R.id.textView2_720);
		text_money=(TextView)findViewById(R.id.textView3);
		text_love=(TextView)findViewById(R.id.textView4);
		text_work=(TextView)findViewById(R.id.textView5);
		text_color=(TextView)findViewById(R.id.textView6);
		
		text_8=(TextView)findViewById(R.id.textView8);
		text_10=(TextView)findViewById(R.id.textView10);
		text_12=(TextView)findViewById(R.id.textView12);
		
		back=(ImageView)findViewById(R.id.back_star);
		
		big_pic=(ImageView)findViewById(R.id.imageView2);
		
		LinearLayout star_ad=(LinearLayout)findViewById(R.id.star_ad);
		// If timeshare is null, the ad row keeps the visibility its layout gives it and adView
		// stays null. A missing TIME key defaults to the current time itself, so time<save_time is
		// false and the ad is shown. Only a stored time still in the future, for example one saved
		// 1000 ms ahead, hides it.
		long time=System.currentTimeMillis();
		if(grid_manu_Activity.timeshare!=null){
			long save_time=grid_manu_Activity.timeshare.getLong("TIME", time);
			if(time<save_time){
				star_ad.setVisibility(View.GONE);
				adView=null;
			}else{
				star_ad.setVisibility(View.VISIBLE);
				adView=(AdView)findViewById(R.id.ad_view);
				AdRequest adRequest=new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
		
		
		// Values 1 to 12 each pick star_html_N, a fixed title, a date range and bk_star_NN. Every
		// branch must call get_star_inform before reading money, love, work, color and inform_1 to
		// inform_3, because only that call sets them.
		if(luckystarActivity.choose_star==1){
			get_star_inform(luckystarActivity.star_html_1);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u7267\u7f8a\u5ea7");
			topic_date.setText("03/21 ~ 04/20");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_01);
		}else if(luckystarActivity.choose_star==2){
			get_star_inform(luckystarActivity.star_html_2);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u91d1\u725b\u5ea7");
			topic_date.setText("04/21 ~ 05/20");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_02);
		}else if(luckystarActivity.choose_star==3){
			get_star_inform(luckystarActivity.star_html_3);
			topic_date.setText("05/21 ~ 06/21");
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u96d9\u5b50\u5ea7");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_03);
		}else if(luckystarActivity.choose_star==4){
			get_star_inform(luckystarActivity.star_html_4);
			topic_date.setText("06/22 ~ 07/22");
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u5de8\u87f9\u5ea7");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_04);
		}else if(luckystarActivity.choose_star==5){
			get_star_inform(luckystarActivity.star_html_5);
			topic_date.setText("07/23 ~ 08/22");
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u7345\u5b50\u5ea7");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_05);
		}else if(luckystarActivity.choose_star==6){
			get_star_inform(luckystarActivity.star_html_6);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u8655\u5973\u5ea7");
			topic_date.setText("08/23 ~ 09/22");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);	
			
			big_pic.setBackgroundResource(R.drawable.bk_star_06);
		}else if(luckystarActivity.choose_star==7){
			get_star_inform(luckystarActivity.star_html_7);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u5929\u79e4\u5ea7");
			topic_date.setText("09/23 ~ 10/21");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_07);
		}else if(luckystarActivity.choose_star==8){
			get_star_inform(luckystarActivity.star_html_8);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u5929\u880d\u5ea7");
			topic_date.setText("10/22 ~ 11/21");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_08);
		}else if(luckystarActivity.choose_star==9){
			get_star_inform(luckystarActivity.star_html_9);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u5c04\u624b\u5ea7");
			topic_date.setText("11/22 ~ 12/21");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_09);
		}else if(luckystarActivity.choose_star==10){
			get_star_inform(luckystarActivity.star_html_10);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u9b54\u7faf\u5ea7");
			topic_date.setText("12/22 ~ 01/19");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_10);
		}else if(luckystarActivity.choose_star==11){
			get_star_inform(luckystarActivity.star_html_11);
			topic_date.setText("01/20 ~ 02/19");
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u6c34\u74f6\u5ea7");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_11);
		}else if(luckystarActivity.choose_star==12){
			get_star_inform(luckystarActivity.star_html_12);
			topic_date.setText("02/20 ~ 03/20");
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u96d9\u9b5a\u5ea7");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_12);
		}else{
			get_star_inform(luckystarActivity.star_html_1);
			topic.setText("\u4eca\u65e5\u904b\u52e2-\u7267\u7f8a\u5ea7");
			topic_date.setText("03/21 ~ 04/20");
			text_money.setText(money);
			text_love.setText(love);
			text_work.setText(work);
			text_color.setText(color);
			
			text_8.setText(inform_1);
			text_10.setText(inform_2);
			text_12.setText(inform_3);
			
			big_pic.setBackgroundResource(R.drawable.bk_star_01);
		}
		
		
		// Back only finishes the activity; no result is returned to the caller.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Parses the horoscope page into the static fields; the result itself is always null
	public static String  get_star_inform(String page){
		// A page without the marker leaves the texts empty instead of the last sign's.
		money=love=work=color=inform_1=inform_2=inform_3=null;

		// Splitting on "<p>" makes piece 0 the text before the first paragraph tag and piece N the
		// text after the N-th one. Indexes 1 to 4 and 6 to 8 are read, so the page needs at least
		// eight <p> tags or an ArrayIndexOutOfBoundsException is thrown.
		if(page.contains("\u6bcf\u65e5\u661f\u5ea7\u904b\u52e2")){
			String[] star_number=page.split("<p>");
			// For the first three fields every </p> is removed and each star icon tag becomes a
			// single character, then newlines are dropped. For example, "X</p>\n" becomes "X\n"
			// and then "X". Text between </p> and the next <p> is kept, because replace is used
			// here instead of split.
			money=star_number[1].replace("</p>", "").replace("<img src=\"images/icon_star.png\">","\u2605");
			money=money.replace("\n", "");
			love=star_number[2].replace("</p>", "").replace("<img src=\"images/icon_star.png\">","\u2605");
			love=love.replace("\n", "");
			work=star_number[3].replace("</p>", "").replace("<img src=\"images/icon_star.png\">","\u2605");
			work=work.replace("\n", "");
			
			// Color and the three info texts keep only what precedes the first </p>, so anything
			// after the closing tag is dropped. For example, "red</p>\n<div>" gives "red", and
			// newlines inside the paragraph are then removed.
			String[] temp_color=star_number[4].split("</p>");
			color=temp_color[0];
			color=color.replace("\n", "");
			

			// Piece 5 is never read; pieces 6, 7 and 8 fill inform_1 to inform_3, which onCreate
			// shows in text_8, text_10 and text_12.
			String[] temp_inform_1=star_number[6].split("</p>");
			inform_1=temp_inform_1[0];
			inform_1=inform_1.replace("\n", "");

			String[] temp_inform_2=star_number[7].split("</p>");
			inform_2=temp_inform_2[0];
			inform_2=inform_2.replace("\n", "");
			
			String[] temp_inform_3=star_number[8].split("</p>");
			inform_3=temp_inform_3[0];
			inform_3=inform_3.replace("\n", "");
			
		}


		return null;
	}
	@Override
	public void onDestroy() {
		// Destroying and nulling the ad releases it; the null check covers every case where no ad
		// was loaded.
		if(adView!=null){
			adView.destroy();
			adView=null;
		}
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// Resume is forwarded to the ad only if one was created in onCreate.
		if(adView!=null){
			adView.resume();
		}
		super.onResume();
	}
	@Override
	public void onPause() {
		if(adView!=null){
			adView.pause();
		}
		// Pausing also finishes the activity, so returning to this screen means a new onCreate
		// that parses the page again.
		finish();
		super.onPause();
	}
	
}
