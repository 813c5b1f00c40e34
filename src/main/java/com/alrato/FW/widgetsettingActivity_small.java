/*
 * Lets the user configure the small widget's background image, text color, location mode
 * (automatic, or a county and district picked by hand) and automatic update interval. onCreate
 * copies the saved values from UpdateService's static fields into this class's temp fields, then
 * builds the county and district spinners, restores the saved choice and shows a preview. Every
 * click edits only the temp fields and the preview. Only the Button3 handler applies them: it sets
 * or cancels the repeating "PREV" alarm, copies the temps back into UpdateService, writes them to
 * the "PREFS_BK_SMALL" preferences, sends one "PREV" broadcast and closes the screen.
 */
package com.alrato.FW;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Nearly all state here is static, so it outlives one instance of the screen, but onCreate reloads
 * every temp field and the update choice each time the screen opens.
 */
public class widgetsettingActivity_small extends Activity {
	/**
	 * Pending background choice, 1 to 9. Each widget_bk_n handler sets it to n. It reaches
	 * UpdateService.widget_bk_choose_s and "PREF_BK" only when Button3 is pressed.
	 */
	private static int temp_bk_choose;
	/**
	 * Pending text color choice, 1 to 10, set by the word_bk_n handlers. It is saved as
	 * "PREF_WORD" by Button3.
	 */
	private static int temp_bk_word;
	/**
	 * Pending location mode: 1 is automatic location (Button1) and 2 is the hand-picked county and
	 * district (Button2). It is saved as "PREF_OPEN".
	 */
	private static int temp_area_choose;
	/**
	 * Hours between automatic updates: 0 means manual, and Button7, Button8 and Button9 set 1, 3
	 * and 6. It is read from "PREF_UPDAYECHOOSE_SMALL" in onCreate and written back only by
	 * Button3, which also uses it to pick the alarm.
	 */
	public static int update_choose_small = 0;
	/**
	 * All three hold the system alarm service. Button3 schedules or cancels the repeating alarm
	 * through them.
	 */
	public static AlarmManager alarm_1_small,alarm_3_small,alarm_6_small;
	/**
	 * The broadcasts fired by the 1, 3 and 6 hour alarms. All three wrap an intent with the action
	 * "PREV".
	 */
	public static PendingIntent pendingIntent_1_small,pendingIntent_3_small,pendingIntent_6_small;
	
	/**
	 * Tappable swatches. widget_bk_n picks background n, word_bk_n picks text color n, demo_image
	 * previews the background, and update_time_back closes the update-interval panel.
	 */
	public static ImageView  widget_bk_1,widget_bk_2,
    widget_bk_3,widget_bk_4,widget_bk_5,widget_bk_6,
    widget_bk_7,widget_bk_8,widget_bk_9,
    word_bk_1,word_bk_2,word_bk_3,word_bk_4,word_bk_5,word_bk_6,
    word_bk_7,word_bk_8,word_bk_9,word_bk_10,demo_image,update_time_back;
	
	/**
	 * demo_word previews the chosen text color; choose_condition shows the current location mode
	 * and the saved county and district.
	 */
	public static TextView demo_word,choose_condition;
	/**
	 * Button1 and Button2 switch location mode, Button3 saves and applies, Button4 closes without
	 * saving, Button5 opens the interval panel, and Button6 to Button9 pick manual, 1, 3 or 6
	 * hours.
	 */
	public static Button Button1,Button2,Button3,Button4,Button5,Button6,Button7,Button8,Button9;
	/**
	 * spinner lists the counties in items order; spinner1 lists the districts of the chosen
	 * county.
	 */
	public static Spinner spinner,spinner1;
	
	/**
	 * arrayAdapter_n wraps area_n. It is the district list for city_area[n-1], so the adapter for
	 * city_area index k is arrayAdapter_(k+1).
	 */
	public static ArrayAdapter<String> arrayAdapter_1,arrayAdapter_2,arrayAdapter_3,arrayAdapter_4,
	arrayAdapter_5,arrayAdapter_6,arrayAdapter_7,arrayAdapter_8,arrayAdapter_9,arrayAdapter_10,
	arrayAdapter_11,arrayAdapter_12,arrayAdapter_13,arrayAdapter_14,arrayAdapter_15,arrayAdapter_16,
	arrayAdapter_17,arrayAdapter_18,arrayAdapter_19,arrayAdapter_20,arrayAdapter_21,arrayAdapter_22;
	
	/**
	 * temp_hand_choose_area holds the chosen county name as spelled in items. temp_city_area holds
	 * the chosen district name from the matching area_ array. Both are saved by Button3.
	 */
	public static String temp_hand_choose_area,temp_city_area;
	
	public static Context mcontext;
	/**
	 * Update-interval panel. It starts hidden, Button5 shows it, and Button6 to Button9 or
	 * update_time_back hide it again.
	 */
	public static RelativeLayout setting_layout;
	
	
	public static LinearLayout layout;
	/**
	 * Index of the chosen county in city_area, not in items, from 0 to 21. The district listener
	 * uses it to pick which area_ array a spinner position refers to.
	 */
	public static int temp_city_number=0;
	/**
	 * County names in the order spinner shows them. This order differs from city_area, so a
	 * spinner position must be matched by name against city_area before it can select a district
	 * list.
	 */
	public static String[] items={"台北市","新北市","基隆市",
		   "桃園市","宜蘭縣","新竹縣",
		   "新竹市","苗栗縣","台中市",
		   "彰化縣","南投縣","雲林縣",
		   "嘉義縣","嘉義市","台南市",
		   "高雄市","屏東縣","花蓮縣",
		   "台東縣","澎湖縣","金門縣",
		   "連江縣"};
	
	/**
	 * County names in the order of the district arrays: city_area[k] owns area_(k+1). For example,
	 * 基隆市 is city_area[0] with area_1, while 台北市 is items[0] but city_area[1], so its districts
	 * are area_2.
	 */
	public static String[] city_area={"基隆市","台北市","新北市","桃園市","新竹市","新竹縣","苗栗縣",
		   "台中市","彰化縣","南投縣","雲林縣","嘉義市","嘉義縣","台南市",
		   "高雄市","屏東縣","台東縣","花蓮縣","宜蘭縣","澎湖縣","金門縣","連江縣"
		   };
	
	/**
	 * Districts of city_area[0]. Each area_n that follows lists the districts of city_area[n-1],
	 * and the district spinner's positions index straight into it.
	 */
	public static String[] area_1={"仁愛區","信義區","中正區",
		"中山區","安樂區","暖暖區","七堵區"};
	
	public static String[] area_2={"中正區","大同區","中山區",
		"松山區","大安區","萬華區","信義區",
		"士林區","北投區","內湖區","南港區",
		"文山區"};
	
	public static String[] area_3={"萬里區","金山區","板橋區","汐止區",
		"深坑區","石碇區","瑞芳區","平溪區",
		"雙溪區","貢寮區","新店區","坪林區",
		"烏來區","永和區","中和區","土城區",
		"三峽區","樹林區","鶯歌區","三重區",
		"泰山區","林口區","蘆洲區","新莊區",
		"五股區","八里區","淡水區","三芝區",
		"石門區"};
	
	public static String[] area_4={"中壢區","平鎮區","龍潭區","楊梅區","新屋區",
		"觀音區","桃園區","龜山區","八德區","大溪區",
		"復興區","大園區","蘆竹區"};
	
	public static String[] area_5={"北區","東區","香山區"};
	
	public static String[] area_6={"竹北市","湖口鄉","新豐鄉","新埔鎮","關西鎮",
		"芎林鄉","寶山鄉","竹東鎮","五峰鄉","橫山鄉",
		"尖石鄉","北埔鄉","峨眉鄉"};
	
	public static String[] area_7={"竹南鎮","頭份鎮","三灣鄉","南庄鄉","獅潭鄉",
		"後龍鎮","通霄鎮","苑裡鎮","苗栗市","造橋鄉",
		"頭屋鄉","公館鄉","大湖鄉","泰安鄉","銅鑼鄉",
		"三義鄉","西湖鄉","卓蘭鎮"};
	
	public static String[] area_8={"中區","東區","南區","西區","北區","北屯區",
		"西屯區","南屯區","太平區","大里區","霧峰區","烏日區","豐原區",
		"后里區","石岡區","東勢區","和平區","新社區","潭子區","大雅區",
		"神岡區","大肚區","沙鹿區","龍井區","梧棲區","清水區","大甲區",
		"外埔區","大安區"};
	
	public static String[] area_9={"彰化市","芬園鄉","花壇鄉","秀水鄉","鹿港鎮","福興鄉","線西鄉",
		"和美鎮","伸港鄉","員林鎮","社頭鄉","永靖鄉","埔心鄉","溪湖鎮","大村鄉",
		"埔鹽鄉","田中鎮","北斗鎮","田尾鄉","埤頭鄉","溪州鄉","竹塘鄉","二林鎮",
		"大城鄉","芳苑鄉","二水鄉"};
	
	public static String[] area_10={"南投市","中寮鄉","草屯鎮","國姓鄉","埔里鎮","仁愛鄉","名間鄉",
		"集集鎮","水里鄉","魚池鄉","信義鄉","竹山鎮","鹿谷鄉"};
	
	public static String[] area_11={"斗南鎮","大埤鄉","虎尾鎮","土庫鎮","褒忠鄉","東勢鄉","臺西鄉",
		"崙背鄉","麥寮鄉","斗六市","林內鄉","古坑鄉","莿桐鄉","西螺鎮","二崙鄉",
		"北港鎮","水林鄉","口湖鄉","四湖鄉","元長鄉"};
	
	public static String[] area_12={"東區","西區"};
	
	public static String[] area_13={"番路鄉","梅山鄉","竹崎鄉","阿里山鄉","中埔鄉","大埔鄉","水上鄉",
		"鹿草鄉","太保市","朴子市","東石鄉","六腳鄉","新港鄉","民雄鄉","大林鎮",
		"溪口鄉","義竹鄉","布袋鎮"};
	
	public static String[] area_14={"中西區","東區","南區","北區","安平區","安南區","永康區","歸仁區",
		"新化區","左鎮區","玉井區","楠西區","南化區","仁德區","關廟區","龍崎區",
		"官田區","麻豆區","佳里區","西港區","七股區","將軍區","學甲區","北門區",
		"新營區","後壁區","白河區","東山區","六甲區","下營區","柳營區","鹽水區",
		"善化區","大內區","山上區","新市區","安定區"};
	
	public static String[] area_15={"新興區","前金區","苓雅區","鹽埕區","鼓山區","旗津區","前鎮區",
		"三民區","楠梓區","小港區","左營區","仁武區","大社區","岡山區","路竹區",
		"阿蓮區","田寮區","燕巢區","橋頭區","梓官區","彌陀區","永安區","湖內區",
		"鳳山區","大寮區","林園區","鳥松區","大樹區","旗山區","美濃區","六龜區",
		"內門區","杉林區","甲仙區","桃源區","那瑪夏區","茂林區","茄萣區"};
	
	public static String[] area_16={"屏東市","三地門鄉","霧台鄉","瑪家鄉","九如鄉","里港鄉","高樹鄉",
		"鹽埔鄉","長治鄉","麟洛鄉","竹田鄉","內埔鄉","萬丹鄉","潮州鎮","泰武鄉",
		"來義鄉","萬巒鄉","崁頂鄉","新埤鄉","南州鄉","林邊鄉","東港鎮","琉球鄉","佳冬鄉",
		"新園鄉","枋寮鄉","枋山鄉","春日鄉","獅子鄉","車城鄉","牡丹鄉","恆春鎮","滿州鄉"};
	
	public static String[] area_17={"臺東市","綠島鄉","蘭嶼鄉","延平鄉","卑南鄉","鹿野鄉","關山鎮",
		"海端鄉","池上鄉","東河鄉","成功鎮","長濱鄉","太麻里鄉","金峰鄉","大武鄉",
		"達仁鄉"};
	
	public static String[] area_18={"花蓮市","新城鄉","秀林鄉","吉安鄉","壽豐鄉","鳳林鎮","光復鄉",
		"豐濱鄉","瑞穗鄉","萬榮鄉","玉里鎮","卓溪鄉","富里鄉"};
	
	public static String[] area_19={"宜蘭市","頭城鎮","礁溪鄉","壯圍鄉","員山鄉","羅東鎮","三星鄉",
		"大同鄉","五結鄉","冬山鄉","蘇澳鎮","南澳鄉"};

	public static String[] area_20={"馬公市","西嶼鄉","望安鄉","七美鄉","白沙鄉","湖西鄉"};
	
	public static String[] area_21={"金沙鎮","金湖鎮","金寧鄉","金城鎮","烈嶼鄉","烏坵鄉"};
	
	public static String[] area_22={"南竿鄉","北竿鄉","莒光鄉","東引鄉"};

	/**
	 * Banner ad view. It is loaded in onCreate and paused, resumed and destroyed with the
	 * activity's lifecycle.
	 */
	private AdView adView;
	
	/**
	 * Builds the screen. It finds the views, loads the saved settings into the temp fields,
	 * restores the spinners and the preview, then installs every click and selection handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_setting);
		
	    // The layout must already be set, or these lookups return null.
	    adView = (AdView)this.findViewById(R.id.ad_view);
	    layout = (LinearLayout)findViewById(R.id.info_ad);
	    
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
        widget_bk_1 = (ImageView)findViewById(R.id.widget_bk_1);
        widget_bk_2 = (ImageView)findViewById(R.id.widget_bk_2);
        widget_bk_3 = (ImageView)findViewById(R.id.widget_bk_3);
        widget_bk_4 = (ImageView)findViewById(R.id.widget_bk_4);
        widget_bk_5 = (ImageView)findViewById(R.id.widget_bk_5);
        widget_bk_6 = (ImageView)findViewById(R.id.widget_bk_6);
        widget_bk_7 = (ImageView)findViewById(R.id.widget_bk_7);
        widget_bk_8 = (ImageView)findViewById(R.id.widget_bk_8);
        widget_bk_9 = (ImageView)findViewById(R.id.widget_bk_9);
        
        word_bk_1 = (ImageView)findViewById(R.id.word_bk_1);
        word_bk_2 = (ImageView)findViewById(R.id.word_bk_2);
        word_bk_3 = (ImageView)findViewById(R.id.word_bk_3);
        word_bk_4 = (ImageView)findViewById(R.id.word_bk_4);
        word_bk_5 = (ImageView)findViewById(R.id.word_bk_5);
        word_bk_6 = (ImageView)findViewById(R.id.word_bk_6);
        word_bk_7 = (ImageView)findViewById(R.id.word_bk_7);
        word_bk_8 = (ImageView)findViewById(R.id.word_bk_8);
        word_bk_9 = (ImageView)findViewById(R.id.word_bk_9);
        word_bk_10 = (ImageView)findViewById(R.id.word_bk_10);
        
        demo_image = (ImageView)findViewById(R.id.imageView1);
        demo_word = (TextView)findViewById(R.id.textView5);
        choose_condition = (TextView)findViewById(R.id.textView4);
        
        setting_layout = (RelativeLayout)findViewById(R.id.setting_update_layout);
        Button1 = (Button)findViewById(R.id.Button1);
        Button2 = (Button)findViewById(R.id.Button2);
        Button3 = (Button)findViewById(R.id.button3);
        Button4 = (Button)findViewById(R.id.button4);
        Button5 = (Button)findViewById(R.id.Button5);
        
        Button6 = (Button)findViewById(R.id.button6);
        Button7 = (Button)findViewById(R.id.button7);
        Button8 = (Button)findViewById(R.id.button8);
        Button9 = (Button)findViewById(R.id.button9);
        
        spinner = (Spinner)findViewById(R.id.spinner1);
        spinner1 = (Spinner)findViewById(R.id.spinner2);
        update_time_back = (ImageView)findViewById(R.id.imageView3);
        // The interval panel stays hidden until Button5 is tapped.
        setting_layout.setVisibility(View.GONE);
        
        
        
      //使用Time語法,找到現在時間  
        Time time = new Time(); time.setToNow();
        // The same "PREV" action that Button3 broadcasts directly after saving.
        Intent intent = new Intent("PREV");
        
        alarm_1_small = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  // 例項化AlarmManager 1小時鬧鐘
        alarm_3_small = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  // 例項化AlarmManager 3小時鬧鐘
        alarm_6_small = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  // 例項化AlarmManager 6小時鬧鐘
        
        // AlarmManager.cancel matches by intent equality, and all three PendingIntents share this
        // context, request code 0 and an equal intent. Cancelling through any one of them
        // therefore removes an alarm set through another.
        pendingIntent_1_small = PendingIntent.getBroadcast(this, 0, intent, 0); // 實例化延遲意圖 1小時後發送廣播intent事件
        pendingIntent_3_small = PendingIntent.getBroadcast(this, 0, intent, 0); // 實例化延遲意圖 3小時後發送廣播intent事件
        pendingIntent_6_small = PendingIntent.getBroadcast(this, 0, intent, 0); // 實例化延遲意圖 6小時後發送廣播intent事件
        
        

        
        
        // Stored in TimeWidgetSmall's static field so the Button3 handler can write to the same
        // preferences. Button3 depends on this line having run first.
        TimeWidgetSmall.pref_setting_small = getSharedPreferences("PREFS_BK_SMALL", MODE_PRIVATE);
        // Falls back to 0 (manual) when nothing has been saved yet.
        update_choose_small = TimeWidgetSmall.pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0);
        
        // Labels Button5 with the saved interval. Any value other than 1, 3 or 6 shows the manual
        // label.
        if (update_choose_small == 0) {
        	Button5.setText("手動更新");
        	
        }
        else if (update_choose_small == 1) {
        	Button5.setText("每1小時自動更新");
        }
        else if (update_choose_small == 3) {
        	Button5.setText("每3小時自動更新");
        }
        else if (update_choose_small == 6) {
        	Button5.setText("每6小時自動更新");
        }
        else{
        	Button5.setText("手動更新");
        }
		  
		
		 // Snapshot of the saved settings. From here on the handlers change only these copies, so
		 // Button4, or leaving the screen, discards the edits.
		 temp_bk_choose = UpdateService.widget_bk_choose_s;
		 temp_bk_word = UpdateService.widget_word_choose_s;
		 temp_area_choose = UpdateService.widget_area_open_s;
		 temp_hand_choose_area = UpdateService.hand_choose_area_s;
		 temp_city_area = UpdateService.city_aera_s;
		 temp_city_number = UpdateService.city_aera_number_s;
		 
		 
		 
			
		 // The county list stays in items order. It is local, because later code finds districts
		 // through city_area rather than through this adapter.
		 final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				 		android.R.layout.simple_spinner_item, items);
		 arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinner.setAdapter(arrayAdapter);
		 
		 // All 22 district adapters are built up front, because the restore loop below and the
		 // county listener pick them by index.
		 arrayAdapter_1 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_1);

		 arrayAdapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		 arrayAdapter_2 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_2);
		 arrayAdapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_3 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_3);
		 arrayAdapter_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_4 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_4);
		 arrayAdapter_4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_5 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_5);
		 arrayAdapter_5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_6 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_6);
		 arrayAdapter_6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_7 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_7);
		 arrayAdapter_7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_8 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_8);
		 arrayAdapter_8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_9 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_9);
		 arrayAdapter_9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_10 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_10);
		 arrayAdapter_10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_11 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_11);
		 arrayAdapter_11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_12 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_12);
		 arrayAdapter_12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_13 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_13);
		 arrayAdapter_13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_14 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_14);
		 arrayAdapter_14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_15 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_15);
		 arrayAdapter_15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_16 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_16);
		 arrayAdapter_16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_17 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_17);
		 arrayAdapter_17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_18 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_18);
		 arrayAdapter_18.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_19 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_19);
		 arrayAdapter_19.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_20 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_20);
		 arrayAdapter_20.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_21 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_21);
		 arrayAdapter_21.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 arrayAdapter_22 = new ArrayAdapter<String>(this,
			 		android.R.layout.simple_spinner_item, area_22);
		 arrayAdapter_22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 
		 // Restore the saved city and district in the two spinners
		 for(int j=0;j<items.length;j++)
		 {
			 // equals is called on the saved county name, so UpdateService.hand_choose_area_s must
			 // be non-null by the time this screen opens.
			 if(UpdateService.hand_choose_area_s.equals(items[j]))
			 {
				 // The false argument selects the saved county without animating the change.
				 spinner.setSelection(j, false);
				 
				 // Converts the county name into its city_area index, which decides which district
				 // adapter and array apply.
				 for(int k=0;k<city_area.length;k++)
				 {
					 if(UpdateService.hand_choose_area_s.equals(city_area[k]))
					 {
						 // Case k installs arrayAdapter_(k+1) and then searches area_(k+1) for the
						 // saved district name.
						 switch(k)
						 {
						 	case 0:
						 		{
						 		spinner1.setAdapter(arrayAdapter_1);
               	     		   
                    		    for(int m=0;m<area_1.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_1[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
               	     		    break;
						 	case 1:
						 		{
						 		spinner1.setAdapter(arrayAdapter_2);
						 		
						 		for(int m=0;m<area_2.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_2[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		
                    		    
                    		    
						 		}
						 		break;
						 	case 2:
						 		{
						 		spinner1.setAdapter(arrayAdapter_3);

                    		    for(int m=0;m<area_3.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_3[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 	case 3:
						 		{
						 		spinner1.setAdapter(arrayAdapter_4);

                    		    for(int m=0;m<area_4.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_4[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 	case 4:
						 		{
						 		spinner1.setAdapter(arrayAdapter_5);
						 		
						 		for(int m=0;m<area_5.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_5[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 	case 5:
						 		{
						 		spinner1.setAdapter(arrayAdapter_6);
						 		
						 		for(int m=0;m<area_6.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_6[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 	case 6:
						 		{
						 		spinner1.setAdapter(arrayAdapter_7);
						 		
						 		for(int m=0;m<area_7.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_7[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 7:
						 		{
						 		spinner1.setAdapter(arrayAdapter_8);
						 		
						 		for(int m=0;m<area_8.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_8[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 8:
						 		{
						 		spinner1.setAdapter(arrayAdapter_9);
						 		
						 		for(int m=0;m<area_9.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_9[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 9:
						 		{
						 		spinner1.setAdapter(arrayAdapter_10);
						 		
						 		for(int m=0;m<area_10.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_10[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 10:
						 		{
						 		spinner1.setAdapter(arrayAdapter_11);
						 		
						 		for(int m=0;m<area_11.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_11[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 11:
						 		{
						 		spinner1.setAdapter(arrayAdapter_12);
						 		
						 		for(int m=0;m<area_12.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_12[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 12:
						 		{
						 		spinner1.setAdapter(arrayAdapter_13);
						 		
						 		for(int m=0;m<area_13.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_13[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 13:
						 		{
						 		spinner1.setAdapter(arrayAdapter_14);
						 		
						 		for(int m=0;m<area_14.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_14[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 14:
						 		{
						 		spinner1.setAdapter(arrayAdapter_15);
						 		
						 		for(int m=0;m<area_15.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_15[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 15:
						 		{
						 		spinner1.setAdapter(arrayAdapter_16);
						 		
						 		for(int m=0;m<area_16.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_16[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 16:
						 		{
						 		spinner1.setAdapter(arrayAdapter_17);
						 		
						 		for(int m=0;m<area_17.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_17[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 17:
						 		{
						 		spinner1.setAdapter(arrayAdapter_18);
						 		
						 		for(int m=0;m<area_18.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_18[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 18:
						 		{
						 		spinner1.setAdapter(arrayAdapter_19);
						 		
						 		for(int m=0;m<area_19.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_19[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 19:
						 		{
						 		spinner1.setAdapter(arrayAdapter_20);
						 		
						 		for(int m=0;m<area_20.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_20[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 20:
						 		{
						 		spinner1.setAdapter(arrayAdapter_21);
						 		
						 		for(int m=0;m<area_21.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_21[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 	case 21:
						 		{
						 		spinner1.setAdapter(arrayAdapter_22);
						 		
						 		for(int m=0;m<area_22.length;m++)
                    		    {
                    		    	if(UpdateService.city_aera_s.equals(area_22[m]))
                    		    	{
                    		    		spinner1.setSelection(m);
                    		    	}
                    		    }
						 		}
						 		break;
						 		
						 }
					 }
				 }
			 }
		 }
		 
		 
		 // Handles later county picks. It sets temp_city_number and swaps spinner1's adapter.
		 spinner.setOnItemSelectedListener(new MyOnItemSelectedListener_small());
		 
		 // Records the picked district name into temp_city_area.
		 spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  public void onItemSelected(AdapterView<?> parent, View view,
			    int pos, long id) {
				  
				  // The position is read from the area_ array of the county at temp_city_number.
				  // For example, with temp_city_number 1 and pos 3 the result is area_2[3], 松山區.
				  // This relies on temp_city_number naming the county whose adapter is on
				  // spinner1, which the county listener keeps in step by setting both together. A
				  // value outside 0 to 21 leaves temp_city_area unchanged.
				  switch(temp_city_number)
				  {
				  	case 0: temp_city_area = area_1[pos]; break;
				  	case 1: temp_city_area = area_2[pos]; break;
				  	case 2: temp_city_area = area_3[pos]; break; 
				  	case 3: temp_city_area = area_4[pos]; break; 
				  	case 4: temp_city_area = area_5[pos]; break; 
				  	case 5: temp_city_area = area_6[pos]; break; 
				  	case 6: temp_city_area = area_7[pos]; break; 
				  	case 7: temp_city_area = area_8[pos]; break; 
				  	case 8: temp_city_area = area_9[pos]; break; 
				  	case 9: temp_city_area = area_10[pos]; break; 
				  	case 10: temp_city_area = area_11[pos]; break; 
				  	case 11: temp_city_area = area_12[pos]; break; 
				  	case 12: temp_city_area = area_13[pos]; break; 
				  	case 13: temp_city_area = area_14[pos]; break; 
				  	case 14: temp_city_area = area_15[pos]; break; 
				  	case 15: temp_city_area = area_16[pos]; break; 
				  	case 16: temp_city_area = area_17[pos]; break; 
				  	case 17: temp_city_area = area_18[pos]; break; 
				  	case 18: temp_city_area = area_19[pos]; break;
				  	case 19: temp_city_area = area_20[pos]; break; 
				  	case 20: temp_city_area = area_21[pos]; break; 
				  	case 21: temp_city_area = area_22[pos]; break;
				  	
				  }
			   
			  }
			  public void onNothingSelected(AdapterView<?> parent) {
				  
			  }
			 });
		 
		 
		 // Sets up the initial layout for the saved mode. In automatic mode the spinners and
		 // Button1 are hidden, and Button2 is offered to switch to picking by hand.
		 if(UpdateService.widget_area_open_s == 1)
		 {
			Button1.setVisibility(View.INVISIBLE);
   		 	Button2.setVisibility(View.VISIBLE);
   			spinner.setVisibility(View.INVISIBLE);
   			spinner1.setVisibility(View.INVISIBLE);
   			choose_condition.setText("地區選擇: 自動定位");
		 }
		 else
		 {
			spinner.setVisibility(View.VISIBLE);
			spinner1.setVisibility(View.VISIBLE);
			
			Button1.setVisibility(View.VISIBLE);
   		 	Button2.setVisibility(View.INVISIBLE);
			// The label shows the saved county and district from UpdateService, not the temp
			// picks.
			choose_condition.setText("地區選擇: 目前選擇城市為: "+UpdateService.hand_choose_area_s+UpdateService.city_aera_s);
		 }
		  
        // Background n maps to drawable bg_(87+n), so 1 gives bg_88 and 9 gives bg_96. Any other
        // saved value previews bg_89, the same as choice 2.
        if(UpdateService.widget_bk_choose_s == 1)
       	{
        	demo_image.setBackgroundResource(R.drawable.bg_88);
       	}
       	else if(UpdateService.widget_bk_choose_s == 2)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_89);
      	}
       	else if(UpdateService.widget_bk_choose_s == 3)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_90);
      	}
       	else if(UpdateService.widget_bk_choose_s == 4)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_91);
      	}
       	else if(UpdateService.widget_bk_choose_s == 5)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_92);
      	}
       	else if(UpdateService.widget_bk_choose_s == 6)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_93);
      	}
       	else if(UpdateService.widget_bk_choose_s == 7)
      	{
       		demo_image.setBackgroundResource(R.drawable.bg_94);
      	}
       	else if(UpdateService.widget_bk_choose_s == 8)
       	{
       		demo_image.setBackgroundResource(R.drawable.bg_95);
       	}
       	else if(UpdateService.widget_bk_choose_s == 9)
       	{
       		demo_image.setBackgroundResource(R.drawable.bg_96);
       	}
       	else
       	{
       		demo_image.setBackgroundResource(R.drawable.bg_89);
       	}

		
		// Uses the same ten colors as the word_bk_n handlers below. An unknown value previews
		// white, the same as choice 1.
		if(UpdateService.widget_word_choose_s == 1)
		{
			demo_word.setTextColor(Color.WHITE);
		}
		else if(UpdateService.widget_word_choose_s == 2)
		{
			demo_word.setTextColor(Color.BLACK);
		}
		else if(UpdateService.widget_word_choose_s == 3)
		{
			demo_word.setTextColor(Color.parseColor("#778ee0"));
		}
		else if(UpdateService.widget_word_choose_s == 4)
		{
			demo_word.setTextColor(Color.parseColor("#4f00a3"));
		}
		else if(UpdateService.widget_word_choose_s == 5)
		{
			demo_word.setTextColor(Color.parseColor("#ffe669"));
		}
		else if(UpdateService.widget_word_choose_s == 6)
		{
			demo_word.setTextColor(Color.parseColor("#cf7372"));
		}
		else if(UpdateService.widget_word_choose_s == 7)
		{
			demo_word.setTextColor(Color.parseColor("#363775"));
		}
		else if(UpdateService.widget_word_choose_s == 8)
		{
			demo_word.setTextColor(Color.parseColor("#3e964a"));
		}
		else if(UpdateService.widget_word_choose_s == 9)
		{
			demo_word.setTextColor(Color.parseColor("#a855bd"));
		}
		else if(UpdateService.widget_word_choose_s == 10)
		{
			demo_word.setTextColor(Color.parseColor("#93b9cc"));
		}
		else
		{
			demo_word.setTextColor(Color.WHITE);
		}
		
		// Closes the interval panel and leaves update_choose_small as it was.
		update_time_back.setOnClickListener(new View.OnClickListener() {  
			  
            @Override  
            public void onClick(View v) {  
        		setting_layout.setVisibility(View.GONE);
            }  
        });  
        // Switches to automatic location (mode 1) and hides the county and district pickers.
        Button1.setOnClickListener(new View.OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
            	temp_area_choose = 1;
            	 Button1.setVisibility(View.INVISIBLE);
        		 Button2.setVisibility(View.VISIBLE);
        		 spinner.setVisibility(View.INVISIBLE);
        		 spinner1.setVisibility(View.INVISIBLE);
        		 choose_condition.setText("地區選擇: 自動定位"); 
            }  
        });  
        // Switches to picking by hand (mode 2). The label still shows the saved county and
        // district, not any newer spinner picks.
        Button2.setOnClickListener(new View.OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
            	temp_area_choose = 2;
            	spinner.setVisibility(View.VISIBLE);
        		spinner1.setVisibility(View.VISIBLE);
        		
        		Button1.setVisibility(View.VISIBLE);
       		 	Button2.setVisibility(View.INVISIBLE);
                 
        		choose_condition.setText("地區選擇: 目前選擇城市為: "+UpdateService.hand_choose_area_s+UpdateService.city_aera_s);
            }  
        });  
        
        
        // Closes without saving. Only the temp fields and update_choose_small were changed, and
        // onCreate reloads both the next time.
        Button4.setOnClickListener(new View.OnClickListener() {  
    		  
            @Override  
            public void onClick(View v) {  
            	finish();
            }  
        });  
        
        // Opens the interval panel.
        Button5.setOnClickListener(new View.OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
            	setting_layout.setVisibility(View.VISIBLE);
            }  
        });  
       
        // Button6 to Button9 set update_choose_small to 0, 1, 3 or 6, relabel Button5 and close
        // the panel. Nothing is scheduled until Button3 is pressed.
        Button6.setOnClickListener(new View.OnClickListener() {  
    		  
            @Override  
            public void onClick(View v) {  
            	update_choose_small = 0;
            	Button5.setText("手動更新");
        		setting_layout.setVisibility(View.GONE);
            }  
        }); 
        
        Button7.setOnClickListener(new View.OnClickListener() {  
    		  
            @Override  
            public void onClick(View v) {  
            	update_choose_small = 1;
            	Button5.setText("每1小時自動更新");
        		setting_layout.setVisibility(View.GONE);
            }  
        }); 
        
        Button8.setOnClickListener(new View.OnClickListener() {  
    		  
            @Override  
            public void onClick(View v) {  
            	update_choose_small = 3;
            	Button5.setText("每3小時自動更新");
        		setting_layout.setVisibility(View.GONE);
            }  
        }); 
        
        Button9.setOnClickListener(new View.OnClickListener() {  
    		  
            @Override  
            public void onClick(View v) {  
            	update_choose_small = 6;
            	Button5.setText("每6小時自動更新");
        		setting_layout.setVisibility(View.GONE);
            }  
        }); 
        
        // Applies everything in order: alarm, UpdateService fields, preferences, broadcast, close.
        // The alarm branch reads update_choose_small, and the same value is then saved, so the
        // stored choice and the scheduled alarm agree.
        Button3.setOnClickListener(new View.OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
            	//使用Time語法,找到現在時間  
            	
            	if(update_choose_small == 0) // 無鬧鐘
            	{
            		// Only the time read in the interval branches below is used; this one stays
            		// unused.
            		Time time = new Time(); time.setToNow();
            		alarm_3_small.cancel(pendingIntent_3_small);
            		alarm_1_small.cancel(pendingIntent_1_small);
            		alarm_6_small.cancel(pendingIntent_6_small);
            		
            	}
            	else if(update_choose_small == 1) // 1小時
            	{
            		Time time = new Time(); time.setToNow();
            		
            		alarm_3_small.cancel(pendingIntent_3_small);
            		alarm_6_small.cancel(pendingIntent_6_small);
            		
                    // The first alarm fires at the current wall-clock time, then every 60*60*1000
                    // = 3,600,000 ms. RTC alarms do not wake a sleeping device, so a fire may be
                    // delayed until it wakes.
                    alarm_1_small.setRepeating(AlarmManager.RTC, time.toMillis(true),   
                    		60*60*1000,  pendingIntent_1_small);  // 每1小時,設定一次鬧鐘到 pendingIntent_1_small
            	}
            	else if(update_choose_small == 3) // 3小時
            	{
            		Time time = new Time(); time.setToNow();
            		
            		alarm_1_small.cancel(pendingIntent_1_small);
            		alarm_6_small.cancel(pendingIntent_6_small);
            		
            		// 180*60*1000 = 10,800,000 ms, or 3 hours, and it starts now. The product fits
            		// easily in an int.
            		alarm_3_small.setRepeating(AlarmManager.RTC, time.toMillis(true),   
                    		180*60*1000,  pendingIntent_3_small);  // 每3小時,設定一次鬧鐘到 pendingIntent_3_small
            	}
            	else if(update_choose_small == 6) // 6小時
            	{
            		Time time = new Time(); time.setToNow();
            		
            		alarm_1_small.cancel(pendingIntent_1_small);
            		alarm_3_small.cancel(pendingIntent_3_small);
            		
            		// 360*60*1000 = 21,600,000 ms, or 6 hours, and it starts now.
            		alarm_6_small.setRepeating(AlarmManager.RTC, time.toMillis(true),   
                    		360*60*1000,  pendingIntent_6_small);  // 每6小時,設定一次鬧鐘到 pendingIntent_6_small
            	}
            	else // 無鬧鐘
            	{
            		alarm_3_small.cancel(pendingIntent_3_small);
            		alarm_1_small.cancel(pendingIntent_1_small);
            		alarm_6_small.cancel(pendingIntent_6_small);
            		
            	}
            	
            	// Copies the temps back into the static fields, so code that reads UpdateService's
            	// fields sees the new settings without reloading preferences.
            	UpdateService.widget_bk_choose_s = temp_bk_choose;
            	UpdateService.widget_word_choose_s = temp_bk_word;
            	UpdateService.widget_area_open_s = temp_area_choose;
                UpdateService.hand_choose_area_s = temp_hand_choose_area;
                UpdateService.city_aera_s = temp_city_area;
                UpdateService.city_aera_number_s = temp_city_number;
 
    			if(TimeWidgetSmall.pref_setting_small.edit() != null)
    			{
    				// These keys must match the ones the settings are read back from.
    				// "PREF_UPDAYECHOOSE_SMALL" is the key read in onCreate, spelled exactly the
    				// same.
    				SharedPreferences.Editor editor_small = TimeWidgetSmall.pref_setting_small.edit();
    			    editor_small.putInt("PREF_BK", temp_bk_choose);
    			    editor_small.putInt("PREF_WORD", temp_bk_word);
    			    editor_small.putInt("PREF_OPEN", temp_area_choose);
    			    editor_small.putString("PREF_AREA", temp_hand_choose_area);
    			    editor_small.putString("PREF_CITY_AREA", temp_city_area);
    			    editor_small.putInt("PREF_CITY_AREA_NUMBER", temp_city_number);
    			    editor_small.putInt("PREF_UPDAYECHOOSE_SMALL", update_choose_small);
    			    // commit writes the preferences before returning, so the values are stored
    			    // before the broadcast below goes out.
    			    editor_small.commit();
    			    
    			}
            	
                // Sends the alarms' "PREV" action once right away, so its receiver runs after a
                // save without waiting for the first alarm.
                Intent intent = new Intent("PREV");
                widgetsettingActivity_small.this.sendBroadcast(intent);
                
               // Closes the screen, since the settings are applied.
               finish();
            }  
        });  
        
        // Each word_bk_n handler stores n as the pending text color and previews it. The n to
        // color pairs match the onCreate mapping, which must stay in step with them.
        word_bk_1.setOnClickListener(new View.OnClickListener() {  
  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 1;
            	demo_word.setTextColor(Color.WHITE);
            }  
        });  
        
        word_bk_2.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 2;
            	demo_word.setTextColor(Color.BLACK);
            }  
        });  
        
        word_bk_3.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 3;
            	demo_word.setTextColor(Color.parseColor("#778ee0"));
            }  
        });  
        
        word_bk_4.setOnClickListener(new View.OnClickListener() {  
  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 4;
            	demo_word.setTextColor(Color.parseColor("#4f00a3"));
            }  
        });  
        
        word_bk_5.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 5;
            	demo_word.setTextColor(Color.parseColor("#ffe669"));
            }  
        });  
        
        word_bk_6.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 6;
            	demo_word.setTextColor(Color.parseColor("#cf7372"));
            }  
        });  
        
        word_bk_7.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 7;
            	demo_word.setTextColor(Color.parseColor("#363775"));
            }  
        });  
        
        word_bk_8.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 8;
            	demo_word.setTextColor(Color.parseColor("#3e964a"));
            }  
        });  
        
        word_bk_9.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 9;
            	demo_word.setTextColor(Color.parseColor("#a855bd"));
            }  
        });  
        
        word_bk_10.setOnClickListener(new View.OnClickListener() {  
 		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_word = 10;
            	demo_word.setTextColor(Color.parseColor("#93b9cc"));
            }  
        }); 
        
        
        
        // Each widget_bk_n handler stores n as the pending background and previews bg_(87+n),
        // matching the onCreate mapping.
        widget_bk_1.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 1;
            	demo_image.setBackgroundResource(R.drawable.bg_88);
            }  
        });  
        
        widget_bk_2.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 2;
            	demo_image.setBackgroundResource(R.drawable.bg_89);
            }  
        });  
        
        widget_bk_3.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 3;
            	demo_image.setBackgroundResource(R.drawable.bg_90);
            }  
        });  
        
        widget_bk_4.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 4;
            	demo_image.setBackgroundResource(R.drawable.bg_91);
            }  
        });  
        
        widget_bk_5.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 5;
            	demo_image.setBackgroundResource(R.drawable.bg_92);
            }  
        });  
        
        widget_bk_6.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 6;
            	demo_image.setBackgroundResource(R.drawable.bg_93);
            }  
        });  
        
        widget_bk_7.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 7;
            	demo_image.setBackgroundResource(R.drawable.bg_94);
            }  
        }); 
        
        widget_bk_8.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 8;
            	demo_image.setBackgroundResource(R.drawable.bg_95);
            }  
        });  
        
        widget_bk_9.setOnClickListener(new View.OnClickListener() {  
	  		  
            @Override  
            public void onClick(View v) {  
            	temp_bk_choose = 9;
            	demo_image.setBackgroundResource(R.drawable.bg_96);
            }  
        });  
        
        
	}
	
	/**
	 * Releases the ad and clears the field, so the null checks in onResume and onPause skip it
	 * afterwards.
	 */
	@Override  
    public void onDestroy() {  
        if (adView != null) {  
            adView.destroy();  
            adView = null;  
        }  
        super.onDestroy();  
    }  
      
    /**
     * Resumes the ad only while it still exists.
     */
    @Override  
    public void onResume() {  
        if (adView != null) {  
            adView.resume();  
        }  
        super.onResume();  
    }  
      
    /**
     * Pauses the ad, then finishes. The settings screen closes whenever it leaves the foreground,
     * for example when another app comes in front, and any edits not saved with Button3 are lost.
     */
    @Override  
    public void onPause() {  
        if (adView != null) {  
            adView.pause();  
        }  
        finish();
        super.onPause();  
    }  

	/**
	 * County spinner: keeps the pick in temp_hand_choose_area and temp_city_number (its index in
	 * city_area) and puts that county's district list on spinner1.
	 */
	class MyOnItemSelectedListener_small implements AdapterView.OnItemSelectedListener {
		/**
		 * For example, picking position 0 (台北市) stores 台北市 as the county, the search finds g = 1,
		 * and spinner1 gets adapters[1], which is arrayAdapter_2 with area_2's districts.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// adapters[g] is arrayAdapter_(g+1), so the array is indexed by city_area order, not
			// by spinner position. It is rebuilt on each call from the static fields filled in
			// onCreate.
			ArrayAdapter<?>[] adapters = { arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4, arrayAdapter_5, arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10, arrayAdapter_11, arrayAdapter_12, arrayAdapter_13, arrayAdapter_14, arrayAdapter_15, arrayAdapter_16, arrayAdapter_17, arrayAdapter_18, arrayAdapter_19, arrayAdapter_20, arrayAdapter_21, arrayAdapter_22 };
			temp_hand_choose_area = items[pos];
			// Each name in items appears exactly once in city_area, so every pick sets exactly one
			// index and one adapter.
			for (int g = 0; g < city_area.length; g++) {
				if (items[pos].equals(city_area[g])) {
					temp_city_number = g;
					spinner1.setAdapter(adapters[g]);
				}
			}
		}

		/**
		 * With no selection, the temp county and index keep their last values.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
