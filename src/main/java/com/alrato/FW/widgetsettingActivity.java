/*
 * Lets the user set up a home-screen widget: a background image, a text colour, automatic location
 * or a chosen county and district, and an automatic refresh interval. onCreate loads static
 * working copies (the temp_ fields and update_choose) from UpdateService's static fields and the
 * "PREFS_BK" preferences. It then registers click and spinner listeners that change only those
 * copies and the preview views. Nothing reaches UpdateService, the preferences or the alarm
 * schedule until Button3 is pressed; it copies the working values back, commits them, broadcasts
 * "PREVBIG" and closes the screen. Button4 and onPause close the screen without saving, and the
 * next onCreate reloads the working copies from UpdateService.
 */
package com.alrato.FW;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
 * Every view reference and working value is a static field, so it outlives a single instance of
 * the activity. Each onCreate reassigns all of them from the newly inflated layout and from
 * UpdateService before any listener can read them.
 */
public class widgetsettingActivity extends Activity { 
	
	/**
	 * Working copy of the background pick, from 1 to 9; the preview shows bg_88 for 1 up to bg_96
	 * for 9. Only Button3 copies it to UpdateService.widget_bk_choose and saves it as "PREF_BK".
	 */
	private static int temp_bk_choose;
	/**
	 * Working copy of the text colour pick, from 1 to 10. Only Button3 copies it to
	 * UpdateService.widget_word_choose and saves it as "PREF_WORD".
	 */
	private static int temp_bk_word;
	/**
	 * Working copy of the location mode: 1 after Button1 (automatic location), 2 after Button2
	 * (manual choice). Until one of them is pressed, it keeps whatever number was loaded from
	 * UpdateService.widget_area_open.
	 */
	private static int temp_area_choose;
	/**
	 * Refresh interval in hours, with 0 meaning manual refresh. The panel buttons only set 0, 1, 3
	 * or 6. A stored value outside these is labelled as manual, and Button3 cancels every alarm
	 * for it.
	 */
	public static int update_choose=0;
	/**
	 * County name in the spelling used by items, set by MyOnItemSelectedListener and saved as
	 * "PREF_AREA".
	 */
	public static String temp_hand_choose_area;
	/**
	 * District name read from the area_ list that temp_city_number selects, and saved as
	 * "PREF_CITY_AREA".
	 */
	public static String temp_city_area;
	
	/**
	 * Background swatches: tapping widget_bk_N sets temp_bk_choose to N and updates the preview.
	 */
	public static ImageView widget_bk_1;//背景
	public static ImageView widget_bk_2;
	public static ImageView widget_bk_3;
	public static ImageView widget_bk_4;
	public static ImageView widget_bk_5;
	public static ImageView widget_bk_6;
	public static ImageView widget_bk_7;
	public static ImageView widget_bk_8;
	public static ImageView widget_bk_9;
	
	/**
	 * Text colour swatches: tapping word_bk_N sets temp_bk_word to N and recolours demo_word.
	 */
	public static ImageView word_bk_1; //文字
	public static ImageView word_bk_2;
	public static ImageView word_bk_3;
	public static ImageView word_bk_4;
	public static ImageView word_bk_5;
	public static ImageView word_bk_6;
	public static ImageView word_bk_7;
	public static ImageView word_bk_8;
	public static ImageView word_bk_9;
	public static ImageView word_bk_10;
	
	/**
	 * Live preview: demo_image shows the chosen background and demo_word the chosen text colour,
	 * before anything is saved.
	 */
	public static ImageView demo_image;//預覽圖
	/**
	 * Tapping this closes the refresh panel and leaves update_choose as it was.
	 */
	public static ImageView update_time_back;
	
	public static TextView demo_word;
	/**
	 * Button1 switches to automatic location, Button2 switches to manual county and district
	 * choice, Button3 saves and closes, Button4 closes without saving.
	 */
	public static Button Button1; //設定
	public static Button Button2;
	public static Button Button3;
	public static Button Button4;
	
	/**
	 * Shows the current location mode and, in manual mode, the county and district stored in
	 * UpdateService.
	 */
	public static TextView choose_condition; //地區選擇文字
	
	public static Context mcontext; 
	public static LinearLayout layout;
	
	/**
	 * Button5 shows the current interval label and opens setting_layout. Button6 to Button9 set
	 * update_choose to 0, 1, 3 and 6.
	 */
	public static Button Button5; //更新時間設定
	public static Button Button6;
	public static Button Button7;
	public static Button Button8;
	public static Button Button9;
	/**
	 * Refresh interval panel. It is hidden when the screen opens and after any choice in it.
	 */
	public static RelativeLayout setting_layout;
	
	/**
	 * Each of the three is the result of the same ALARM_SERVICE lookup. They differ only in which
	 * PendingIntent field is passed with them.
	 */
	public static AlarmManager alarm_1; 
	public static AlarmManager alarm_3; 
	public static AlarmManager alarm_6;
	public static PendingIntent pendingIntent_1; 
	public static PendingIntent pendingIntent_3; 
	public static PendingIntent pendingIntent_6; 
	
	/**
	 * spinner lists the counties in items order; spinner1 lists the districts of the chosen
	 * county.
	 */
	public static Spinner spinner;//縣市選擇
	public static Spinner spinner1;//內部城市區域選擇
	/**
	 * Index into city_area (not items) of the chosen county. The district listener uses it to
	 * choose which area_ array to read, so it must always match the adapter currently set on
	 * spinner1.
	 */
	public static int temp_city_number=0;
	
	/**
	 * arrayAdapter_N wraps area_N, so the adapter numbered N belongs to city_area[N-1]; for
	 * example, arrayAdapter_2 belongs to city_area[1].
	 */
	public static ArrayAdapter<String> arrayAdapter_1;
	public static ArrayAdapter<String> arrayAdapter_2;
	public static ArrayAdapter<String> arrayAdapter_3;
	public static ArrayAdapter<String> arrayAdapter_4;
	public static ArrayAdapter<String> arrayAdapter_5;
	public static ArrayAdapter<String> arrayAdapter_6;
	public static ArrayAdapter<String> arrayAdapter_7;
	public static ArrayAdapter<String> arrayAdapter_8;
	public static ArrayAdapter<String> arrayAdapter_9;
	public static ArrayAdapter<String> arrayAdapter_10;
	public static ArrayAdapter<String> arrayAdapter_11;
	public static ArrayAdapter<String> arrayAdapter_12;
	public static ArrayAdapter<String> arrayAdapter_13;
	public static ArrayAdapter<String> arrayAdapter_14;
	public static ArrayAdapter<String> arrayAdapter_15;
	public static ArrayAdapter<String> arrayAdapter_16;
	public static ArrayAdapter<String> arrayAdapter_17;
	public static ArrayAdapter<String> arrayAdapter_18;
	public static ArrayAdapter<String> arrayAdapter_19;
	public static ArrayAdapter<String> arrayAdapter_20;
	public static ArrayAdapter<String> arrayAdapter_21;
	public static ArrayAdapter<String> arrayAdapter_22;
	//縣市選單選項
	public static String[] items ={"台北市","新北市","基隆市","桃園市","宜蘭縣","新竹縣","新竹市","苗栗縣","台中市","彰化縣","南投縣","雲林縣","嘉義縣","嘉義市","台南市","高雄市","屏東縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
	
	//縣市選單選項陣列對照表
	public static String[] city_area ={"基隆市","台北市","新北市","桃園市","新竹市","新竹縣","苗栗縣","台中市","彰化縣","南投縣","雲林縣","嘉義市","嘉義縣","台南市","高雄市","屏東縣","台東縣","花蓮縣","宜蘭縣","澎湖縣","金門縣","連江縣"};
	
	//內部選項
	public static String[] area_1={"仁愛區","信義區","中正區","中山區","安樂區","暖暖區","七堵區"};
	/**
	 * The district lists from area_1 to area_22 follow city_area's order, not the items order that
	 * the county spinner shows. area_N holds the districts of city_area[N-1], so area_1 pairs with
	 * city_area[0] and area_22 with city_area[21].
	 */
	public static String[] area_2={"中正區","大同區","中山區","松山區","大安區","萬華區","信義區","士林區","北投區","內湖區","南港區","文山區"};
	public static String[] area_3={"萬里區","金山區","板橋區","汐止區","深坑區","石碇區","瑞芳區","平溪區","雙溪區","貢寮區","新店區","坪林區","烏來區","永和區","中和區","土城區","三峽區","樹林區","鶯歌區","三重區","泰山區","林口區","蘆洲區","新莊區","五股區","八里區","淡水區","三芝區","石門區"};
	public static String[] area_4={"中壢區","平鎮區","龍潭區","楊梅區","新屋區","觀音區","桃園區","龜山區","八德區","大溪區","復興區","大園區","蘆竹區"};
	public static String[] area_5={"北區","東區","香山區"};
	public static String[] area_6={"竹北市","湖口鄉","新豐鄉","新埔鎮","關西鎮","芎林鄉","寶山鄉","竹東鎮","五峰鄉","橫山鄉","尖石鄉","北埔鄉","峨眉鄉"};
	public static String[] area_7={"竹南鎮","頭份鎮","三灣鄉","南庄鄉","獅潭鄉","後龍鎮","通霄鎮","苑裡鎮","苗栗市","造橋鄉","頭屋鄉","公館鄉","大湖鄉","泰安鄉","銅鑼鄉","三義鄉","西湖鄉","卓蘭鎮"};
	public static String[] area_8={"中區","東區","南區","西區","北區","北屯區","西屯區","南屯區","太平區","大里區","霧峰區","烏日區","豐原區","后里區","石岡區","東勢區","和平區","新社區","潭子區","大雅區","神岡區","大肚區","沙鹿區","龍井區","梧棲區","清水區","大甲區","外埔區","大安區"};
	public static String[] area_9={"彰化市","芬園鄉","花壇鄉","秀水鄉","鹿港鎮","福興鄉","線西鄉","和美鎮","伸港鄉","員林鎮","社頭鄉","永靖鄉","埔心鄉","溪湖鎮","大村鄉","埔鹽鄉","田中鎮","北斗鎮","田尾鄉","埤頭鄉","溪州鄉","竹塘鄉","二林鎮","大城鄉","芳苑鄉","二水鄉"};
	public static String[] area_10={"南投市","中寮鄉","草屯鎮","國姓鄉","埔里鎮","仁愛鄉","名間鄉","集集鎮","水里鄉","魚池鄉","信義鄉","竹山鎮","鹿谷鄉"};
	public static String[] area_11={"斗南鎮","大埤鄉","虎尾鎮","土庫鎮","褒忠鄉","東勢鄉","臺西鄉","崙背鄉","麥寮鄉","斗六市","林內鄉","古坑鄉","莿桐鄉","西螺鎮","二崙鄉","北港鎮","水林鄉","口湖鄉","四湖鄉","元長鄉"};
	public static String[] area_12={"東區","西區"};
	public static String[] area_13={"番路鄉","梅山鄉","竹崎鄉","阿里山鄉","中埔鄉","大埔鄉","水上鄉","鹿草鄉","太保市","朴子市","東石鄉","六腳鄉","新港鄉","民雄鄉","大林鎮","溪口鄉","義竹鄉","布袋鎮"};
	public static String[] area_14={"中西區","東區","南區","北區","安平區","安南區","永康區","歸仁區","新化區","左鎮區","玉井區","楠西區","南化區","仁德區","關廟區","龍崎區","官田區","麻豆區","佳里區","西港區","七股區","將軍區","學甲區","北門區","新營區","後壁區","白河區","東山區","六甲區","下營區","柳營區","鹽水區","善化區","大內區","山上區","新市區","安定區"};
	public static String[] area_15={"新興區","前金區","苓雅區","鹽埕區","鼓山區","旗津區","前鎮區","三民區","楠梓區","小港區","左營區","仁武區","大社區","岡山區","路竹區","阿蓮區","田寮區","燕巢區","橋頭區","梓官區","彌陀區","永安區","湖內區","鳳山區","大寮區","林園區","鳥松區","大樹區","旗山區","美濃區","六龜區","內門區","杉林區","甲仙區","桃源區","那瑪夏區","茂林區","茄萣區"};
	public static String[] area_16={"屏東市","三地門鄉","霧台鄉","瑪家鄉","九如鄉","里港鄉","高樹鄉","鹽埔鄉","長治鄉","麟洛鄉","竹田鄉","內埔鄉","萬丹鄉","潮州鎮","泰武鄉","來義鄉","萬巒鄉","崁頂鄉","新埤鄉","南州鄉","林邊鄉","東港鎮","琉球鄉","佳冬鄉","新園鄉","枋寮鄉","枋山鄉","春日鄉","獅子鄉","車城鄉","牡丹鄉","恆春鎮","滿州鄉"};
	public static String[] area_17={"臺東市","綠島鄉","蘭嶼鄉","延平鄉","卑南鄉","鹿野鄉","關山鎮","海端鄉","池上鄉","東河鄉","成功鎮","長濱鄉","太麻里鄉","金峰鄉","大武鄉","達仁鄉"};
	public static String[] area_18={"花蓮市","新城鄉","秀林鄉","吉安鄉","壽豐鄉","鳳林鎮","光復鄉","豐濱鄉","瑞穗鄉","萬榮鄉","玉里鎮","卓溪鄉","富里鄉"};
	public static String[] area_19={"宜蘭市","頭城鎮","礁溪鄉","壯圍鄉","員山鄉","羅東鎮","三星鄉","大同鄉","五結鄉","冬山鄉","蘇澳鎮","南澳鄉"};
	public static String[] area_20={"馬公市","西嶼鄉","望安鄉","七美鄉","白沙鄉","湖西鄉"};
	public static String[] area_21={"金沙鎮","金湖鎮","金寧鄉","金城鎮","烈嶼鄉","烏坵鄉"};
	public static String[] area_22={"南竿鄉","北竿鄉","莒光鄉","東引鄉"};
	
    /**
     * Banner ad view. onPause, onResume and onDestroy pause, resume and destroy it together with
     * the activity.
     */
    private AdView adView; //廣告view
    /**
     * Builds the screen in one pass: inflate the layout, look up the views, load the saved and
     * current values, fill and preselect the spinners, set the preview, then register the
     * listeners. The listeners only read and write static fields, so they depend on those fields
     * already holding views from this layout.
     */
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before setContentView, because the platform rejects window features requested
      // after the content has been set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      // A default Configuration is applied to this Resources object before the layout is inflated,
      // so setContentView resolves its resources against that configuration.
      Resources res = getResources();
      Configuration conf = new Configuration();
      conf.setToDefaults();
      res.updateConfiguration(conf,res.getDisplayMetrics());
      
      setContentView(R.layout.widget_setting);
      adView = (AdView)this.findViewById(R.id.ad_view);
      layout = (LinearLayout)findViewById(R.id.info_ad);
      // The ad is requested as soon as the view is found. Its lifecycle then follows the
      // activity's lifecycle methods further down.
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
      /********************* 定義背景圖片變數*****************/
      widget_bk_1  = (ImageView)findViewById(R.id.widget_bk_1); 
      widget_bk_2  = (ImageView)findViewById(R.id.widget_bk_2);
      widget_bk_3  = (ImageView)findViewById(R.id.widget_bk_3);
      widget_bk_4  = (ImageView)findViewById(R.id.widget_bk_4);
      widget_bk_5  = (ImageView)findViewById(R.id.widget_bk_5);
      widget_bk_6  = (ImageView)findViewById(R.id.widget_bk_6);
      widget_bk_7  = (ImageView)findViewById(R.id.widget_bk_7);
      widget_bk_8  = (ImageView)findViewById(R.id.widget_bk_8);
      widget_bk_9  = (ImageView)findViewById(R.id.widget_bk_9);
      /*******************文字顏色****************************/ 
      word_bk_1    = (ImageView)findViewById(R.id.word_bk_1);
      word_bk_2    = (ImageView)findViewById(R.id.word_bk_2);
      word_bk_3    = (ImageView)findViewById(R.id.word_bk_3);
      word_bk_4    = (ImageView)findViewById(R.id.word_bk_4);
      word_bk_5    = (ImageView)findViewById(R.id.word_bk_5);
      word_bk_6    = (ImageView)findViewById(R.id.word_bk_6);
      word_bk_7    = (ImageView)findViewById(R.id.word_bk_7);
      word_bk_8    = (ImageView)findViewById(R.id.word_bk_8);
      word_bk_9    = (ImageView)findViewById(R.id.word_bk_9);
      word_bk_10    = (ImageView)findViewById(R.id.word_bk_10);
      /**********預覽效果*******************************/
      demo_image   = (ImageView)findViewById(R.id.imageView1);
      demo_word   = (TextView)findViewById(R.id.textView5);
      /***********設定按鈕*****************************/
      choose_condition = (TextView)findViewById(R.id.textView4);
      setting_layout  = (RelativeLayout)findViewById(R.id.setting_update_layout);
      Button1     = (Button)findViewById(R.id.Button1);
      Button2     = (Button)findViewById(R.id.Button2);
      Button3     = (Button)findViewById(R.id.button3);
      Button4     = (Button)findViewById(R.id.button4);
      Button5     = (Button)findViewById(R.id.Button5);
      Button6     = (Button)findViewById(R.id.button6);
      Button7     = (Button)findViewById(R.id.button7);
      Button8     = (Button)findViewById(R.id.button8);
      Button9     = (Button)findViewById(R.id.button9);
      spinner     = (Spinner)findViewById(R.id.spinner1);
      spinner1    = (Spinner)findViewById(R.id.spinner2);
      update_time_back  = (ImageView)findViewById(R.id.imageView3);
      // The panel starts hidden. Button5 shows it; update_time_back and Button6 to Button9 hide it
      // again.
      setting_layout.setVisibility(View.GONE);
      Time time = new Time();
      time.setToNow();
      // Uses the same "PREVBIG" action that Button3 also broadcasts directly when saving.
      Intent intentPre = new Intent("PREVBIG");  
      alarm_1 =(AlarmManager)getSystemService(ALARM_SERVICE);
      alarm_3 =(AlarmManager)getSystemService(ALARM_SERVICE);
      alarm_6 =(AlarmManager)getSystemService(ALARM_SERVICE);
      // All three PendingIntents use the same context, request code 0, intent and flags, so the
      // system treats them as the same PendingIntent. Setting or cancelling an alarm through any
      // one of them therefore acts on one shared alarm.
      pendingIntent_1 =PendingIntent.getBroadcast(this, 0, intentPre, 0);
      pendingIntent_3 =PendingIntent.getBroadcast(this, 0, intentPre, 0);
      pendingIntent_6 =PendingIntent.getBroadcast(this, 0, intentPre, 0);
      /****************攔截值***********************************/
      TimeWidgetBig.pref_setting = getSharedPreferences("PREFS_BK", MODE_PRIVATE);//讀進shareperfence
      // Defaults to 0 when the key is missing. The chain below maps 0, 1, 3 and 6 to their labels
      // and any other stored number to the manual label, without changing update_choose itself.
      update_choose = TimeWidgetBig.pref_setting.getInt("PREF_UPDAYECHOOSE", 0);
      if(update_choose==0){
    	  Button5.setText("手動更新");
      }else if(update_choose==1){
    	  Button5.setText("每1小時自動更新");
      }else if(update_choose==3){
    	  Button5.setText("每3小時自動更新");
      }else if(update_choose==6){
    	  Button5.setText("每6小時自動更新");
      }else{
    	  Button5.setText("手動更新");
      }
      // The working copies start from UpdateService's current static values, not from the
      // preferences. Button3 writes them back to both.
      temp_bk_choose = UpdateService.widget_bk_choose;
      temp_bk_word   = UpdateService.widget_word_choose;
      temp_area_choose    = UpdateService.widget_area_open;
      temp_hand_choose_area = UpdateService.hand_choose_area;
      temp_city_area  =UpdateService.city_aera;
      // temp_city_number comes from the stored number and is not derived from hand_choose_area.
      // The district listener trusts it to match the adapter that the loop below sets on spinner1,
      // so the two saved values must agree.
      temp_city_number =UpdateService.city_aera_number;
      
      
      /***********縣市選項*****************/
      ArrayAdapter<String> arrayAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
      arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(arrayAdapter); 
      
       //縣市內部選項
	  arrayAdapter_1 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_1);//基隆選單
	  arrayAdapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  	          
      // All 22 district adapters are built once per onCreate. Later county changes swap these
      // existing adapters onto spinner1 instead of creating new ones.
      arrayAdapter_2 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_2);//台北選單
      arrayAdapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_3 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_3);//新北市選單
      arrayAdapter_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_4 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_4);//桃園市選單
      arrayAdapter_4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_5=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_5);//新竹市選單
      arrayAdapter_5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_6 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_6);//新竹縣選單
      arrayAdapter_6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_7 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_7);//苗栗縣選單
      arrayAdapter_7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_8 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_8);//台中市選單
      arrayAdapter_8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_9 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_9);//彰化縣選單
      arrayAdapter_9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_10 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_10);//南投縣選單
      arrayAdapter_10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
      arrayAdapter_11 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_11);//雲林縣選單
      arrayAdapter_11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_12 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_12);//嘉義市選單
      arrayAdapter_12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_13 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_13);//嘉義縣選單
      arrayAdapter_13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_14 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_14);//台南市選單
      arrayAdapter_14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_15 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_15);//高雄市選單
      arrayAdapter_15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_16 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_16);//屏東縣選單
      arrayAdapter_16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_17 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_17);//台東縣選單
      arrayAdapter_17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_18 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_18);//花蓮縣選單
      arrayAdapter_18.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_19 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_19);//宜蘭縣選單
      arrayAdapter_19.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_20 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_20);//澎湖縣選單
      arrayAdapter_20.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_21 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_21);//金門縣選單
      arrayAdapter_21.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          
      arrayAdapter_22 =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_22); //連江縣選單
      arrayAdapter_22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           
      // Restores the saved choice into both spinners. The outer loop finds the saved county's
      // position in items for spinner; the inner loop finds its index m in city_area, which picks
      // arrayAdapter_(m+1) and area_(m+1). Example: a saved county of 台北市 is items[0] and
      // city_area[1], so spinner shows position 0 and spinner1 gets arrayAdapter_2. If the saved
      // county matches no entry, neither spinner is changed here.
      for(int i=0;i<items.length;i++)
      {
    	// equals is called on UpdateService.hand_choose_area here and on UpdateService.city_aera
    	// below, so both must be non-null when the screen opens.
    	if(UpdateService.hand_choose_area.equals(items[i])){ //縣市第一選單
    		// false selects without animation. The spinner listeners are registered only after
    		// this loop finishes.
    		spinner.setSelection(i,false);
    		for(int m=0;m<city_area.length;m++)
    		{
    			if(UpdateService.hand_choose_area.equals(city_area[m])){ //縣市第二選單
    				// Case m installs arrayAdapter_(m+1) and scans area_(m+1) for the saved
    				// district name. If the name is not found, spinner1 keeps its default
    				// selection.
    				switch(m){
                    case 0:{
                    	spinner1.setAdapter(arrayAdapter_1);//基隆市選單
                    	for(int j=0;j<area_1.length;j++){
                    		if(UpdateService.city_aera.equals(area_1[j])){ //比較內容
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 1:{
                    	spinner1.setAdapter(arrayAdapter_2);//台北市選單
                    	for(int j=0;j<area_2.length;j++){
                    		if(UpdateService.city_aera.equals(area_2[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 2:{
                    	spinner1.setAdapter(arrayAdapter_3);//新北市選單
                    	for(int j=0;j<area_3.length;j++){
                    		if(UpdateService.city_aera.equals(area_3[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 3:{
                    	spinner1.setAdapter(arrayAdapter_4);//桃園市選單
                    	for(int j=0;j<area_4.length;j++){
                    		if(UpdateService.city_aera.equals(area_4[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 4:{
                    	spinner1.setAdapter(arrayAdapter_5);//新竹市選單
                    	for(int j=0;j<area_5.length;j++){
                    		if(UpdateService.city_aera.equals(area_5[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 5:{
                    	spinner1.setAdapter(arrayAdapter_6);//新竹縣選單
                    	for(int j=0;j<area_6.length;j++){
                    		if(UpdateService.city_aera.equals(area_6[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 6:{
                    	spinner1.setAdapter(arrayAdapter_7);//苗栗縣選單
                    	for(int j=0;j<area_7.length;j++){
                    		if(UpdateService.city_aera.equals(area_7[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 7:{
                    	spinner1.setAdapter(arrayAdapter_8);//台中市選單
                    	for(int j=0;j<area_8.length;j++){
                    		if(UpdateService.city_aera.equals(area_8[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 8:{
                    	spinner1.setAdapter(arrayAdapter_9);//彰化縣選單
                    	for(int j=0;j<area_9.length;j++){
                    		if(UpdateService.city_aera.equals(area_9[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 9:{
                    	spinner1.setAdapter(arrayAdapter_10);//南投縣選單
                    	for(int j=0;j<area_10.length;j++){
                    		if(UpdateService.city_aera.equals(area_10[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 10:{
                    	spinner1.setAdapter(arrayAdapter_11);//雲林縣選單
                    	for(int j=0;j<area_11.length;j++){
                    		if(UpdateService.city_aera.equals(area_11[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 11:{
                    	spinner1.setAdapter(arrayAdapter_12);//嘉義市選單
                    	for(int j=0;j<area_12.length;j++){
                    		if(UpdateService.city_aera.equals(area_12[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 12:{
                    	spinner1.setAdapter(arrayAdapter_13);//嘉義縣選單
                    	for(int j=0;j<area_13.length;j++){
                    		if(UpdateService.city_aera.equals(area_13[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 13:{
                    	spinner1.setAdapter(arrayAdapter_14);//台南市選單
                    	for(int j=0;j<area_14.length;j++){
                    		if(UpdateService.city_aera.equals(area_14[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 14: {
                    	spinner1.setAdapter(arrayAdapter_15);//高雄市選單
                    	for(int j=0;j<area_15.length;j++){
                    		if(UpdateService.city_aera.equals(area_15[j])){
                    			
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 15:{
                    	spinner1.setAdapter(arrayAdapter_16);//屏東縣選單
                    	for(int j=0;j<area_16.length;j++){
                    		if(UpdateService.city_aera.equals(area_16[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 16:{
                    	spinner1.setAdapter(arrayAdapter_17);//台東縣選單
                    	for(int j=0;j<area_17.length;j++){
                    		if(UpdateService.city_aera.equals(area_17[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 17:{
                    	spinner1.setAdapter(arrayAdapter_18);//花蓮縣選單
                    	for(int j=0;j<area_18.length;j++){
                    		if(UpdateService.city_aera.equals(area_18[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 18:{
                    	spinner1.setAdapter(arrayAdapter_19);//宜蘭縣選單
                    	for(int j=0;j<area_19.length;j++){
                    		if(UpdateService.city_aera.equals(area_19[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 19:{
                    	spinner1.setAdapter(arrayAdapter_20);//澎湖縣選單
                    	for(int j=0;j<area_20.length;j++){
                    		if(UpdateService.city_aera.equals(area_20[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 20:{
                    	spinner1.setAdapter(arrayAdapter_21);//金門縣選單
                    	for(int j=0;j<area_21.length;j++){
                    		if(UpdateService.city_aera.equals(area_21[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    case 21:{
                    	spinner1.setAdapter(arrayAdapter_22);//連江縣選單
                    	for(int j=0;j<area_22.length;j++){
                    		if(UpdateService.city_aera.equals(area_22[j])){
                    			spinner1.setSelection(j);
                    			}
                    	}
                    }break;
                    
				}
    			}
    		}
    	}
      }
           
      // County changes go through MyOnItemSelectedListener, which updates temp_hand_choose_area
      // and temp_city_number and swaps the adapter on spinner1.
      spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
      // District listener: converts spinner1's position into a district name by indexing the area_
      // list for the current county.
      spinner1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// arg2 is a position within whichever list is on spinner1, read here from the
				// array that temp_city_number selects. Example: temp_city_number 14 with arg2 0
				// stores area_15[0], 新興區. A temp_city_number outside 0 to 21 leaves temp_city_area
				// unchanged.
				switch (temp_city_number) {
                case 0:
                    temp_city_area = area_1[arg2];
                    break;
                case 1:
                    temp_city_area = area_2[arg2];
                    break;
                case 2:
                    temp_city_area = area_3[arg2];
                    break;
                case 3:
                    temp_city_area = area_4[arg2];
                    break;
                case 4:
                    temp_city_area = area_5[arg2];
                    break;
                case 5:
                    temp_city_area = area_6[arg2];
                    break;
                case 6:
                    temp_city_area = area_7[arg2];
                    break;
                case 7:
                    temp_city_area = area_8[arg2];
                    break;
                case 8:
                    temp_city_area = area_9[arg2];
                    break;
                case 9:
                    temp_city_area = area_10[arg2];
                    break;
                case 10:
                    temp_city_area = area_11[arg2];
                    break;
                case 11:
                    temp_city_area = area_12[arg2];
                    break;
                case 12:
                    temp_city_area = area_13[arg2];
                    break;
                case 13:
                    temp_city_area = area_14[arg2];
                    break;
                case 14:
                    temp_city_area = area_15[arg2];
                    break;
                case 15:
                    temp_city_area = area_16[arg2];
                    break;
                case 16:
                    temp_city_area = area_17[arg2];
                    break;
                case 17:
                    temp_city_area = area_18[arg2];
                    break;
                case 18:
                    temp_city_area = area_19[arg2];
                    break;
                case 19:
                    temp_city_area= area_20[arg2];
                    break;
                case 20:
                    temp_city_area= area_21[arg2];
                    break;
                case 21:
                    temp_city_area= area_22[arg2];
                    break;
				}
								
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		      
		});
      
	  Log.d("TEXT",""+UpdateService.widget_area_open);
      
      // Value 1 means automatic location: both spinners are hidden and only Button2 is offered to
      // switch to manual. Any other value shows the manual controls and offers Button1.
      if(UpdateService.widget_area_open==1)
      {	
      
    	  Log.d("TEXT1",""+UpdateService.widget_area_open);
    	  
    	  Button1.setVisibility(View.INVISIBLE);
    	  Button2.setVisibility(View.VISIBLE);
    	  // spinner becomes INVISIBLE and keeps its space in the layout, while spinner1 becomes
    	  // GONE and takes no space. Button1's handler uses the same pairing.
    	  spinner.setVisibility(View.INVISIBLE);
    	  spinner1.setVisibility(View.GONE);
    	  choose_condition.setText("地區選擇: 自動定位");
      }else{
      	
          spinner.setVisibility(View.VISIBLE);
       	  spinner1.setVisibility(View.VISIBLE);
    	  Button1.setVisibility(View.VISIBLE);
     	  Button2.setVisibility(View.INVISIBLE);
     	  // The label reads the saved UpdateService values, not the temp_ picks.
     	  choose_condition.setText("地區選擇: 目前選擇城市為: "+UpdateService.hand_choose_area+UpdateService.city_aera);
     	  
      }
      /*****************背景圖顏色*******************/
     if(UpdateService.widget_bk_choose==1){
      demo_image.setBackgroundResource(R.drawable.bg_88);
     }else if(UpdateService.widget_bk_choose==2){
      demo_image.setBackgroundResource(R.drawable.bg_89);
     }else if(UpdateService.widget_bk_choose==3){
      demo_image.setBackgroundResource(R.drawable.bg_90);
     }else if(UpdateService.widget_bk_choose==4){
      demo_image.setBackgroundResource(R.drawable.bg_91);
     }else if(UpdateService.widget_bk_choose==5){
      demo_image.setBackgroundResource(R.drawable.bg_92);
     }else if(UpdateService.widget_bk_choose==6){
      demo_image.setBackgroundResource(R.drawable.bg_93);
     }else if(UpdateService.widget_bk_choose==7){
      demo_image.setBackgroundResource(R.drawable.bg_94);
     }else if(UpdateService.widget_bk_choose==8){
      demo_image.setBackgroundResource(R.drawable.bg_95);
     }else if(UpdateService.widget_bk_choose==9){
      demo_image.setBackgroundResource(R.drawable.bg_96);
     }else{
      demo_image.setBackgroundResource(R.drawable.bg_89);
     }
     /*******************背景文字**********************/
     if(UpdateService.widget_word_choose == 1){
    	 demo_word.setTextColor( Color.WHITE);
     }else if(UpdateService.widget_word_choose == 2){
    	 demo_word.setTextColor( Color.BLACK);
     }else if(UpdateService.widget_word_choose == 3){
    	 demo_word.setTextColor(Color.parseColor("#778ee0"));
     }else if(UpdateService.widget_word_choose == 4){
    	 demo_word.setTextColor(Color.parseColor("#4f00a3"));
     }else if(UpdateService.widget_word_choose == 5){
    	 demo_word.setTextColor(Color.parseColor("#ffe669"));
     }else if(UpdateService.widget_word_choose == 6){
    	 demo_word.setTextColor(Color.parseColor("#cf7372"));
     }else if(UpdateService.widget_word_choose == 7){
    	 demo_word.setTextColor(Color.parseColor("#363775"));
     }else if(UpdateService.widget_word_choose == 8){
    	 demo_word.setTextColor(Color.parseColor("#3e964a"));
     }else if(UpdateService.widget_word_choose == 9){
    	 demo_word.setTextColor(Color.parseColor("#a855bd"));
     }else if(UpdateService.widget_word_choose == 10){
    	 demo_word.setTextColor(Color.parseColor("#93b9cc"));
     }else{
    	 demo_word.setTextColor(Color.WHITE);
     }
    	
	  update_time_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the panel and discards nothing, because the panel buttons have already
				// written their choice to update_choose.
				setting_layout.setVisibility(View.GONE);
			}
		  });
      Button1.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				// Switches the working copy to automatic location. The spinners are only hidden
				// and keep their picks, so Button3 still saves temp_hand_choose_area and
				// temp_city_area alongside mode 1.
				temp_area_choose = 1;
				Button1.setVisibility(View.INVISIBLE);
				Button2.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.INVISIBLE);
				spinner1.setVisibility(View.GONE);
				choose_condition.setText("地區選擇: 自動定位");
			}
		  });
      
      Button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Switches the working copy to manual choice and shows the spinners again,
					// still holding their last picks.
					temp_area_choose = 2;
					spinner.setVisibility(View.VISIBLE);
					spinner1.setVisibility(View.VISIBLE);
					Button1.setVisibility(View.VISIBLE);
					Button2.setVisibility(View.INVISIBLE);
					// As at startup, the label shows the county and district saved in
					// UpdateService, so it does not reflect a pick made since the screen opened.
					choose_condition.setText("地區選擇: 目前選擇城市為: "+UpdateService.hand_choose_area+UpdateService.city_aera);	
				}
			  });
      
      Button4.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				// Closes without saving anything. The static working copies are overwritten from
				// UpdateService the next time onCreate runs.
				finish();
			}
		  });
      
      /*********************更新時間設定********************************/
      Button5.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				// Only opens the interval panel; Button6 to Button9 make the choice.
				setting_layout.setVisibility(View.VISIBLE);
			}
		  });     
      
      Button6.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				// Each panel button sets update_choose, relabels Button5 with the same text used
				// at startup and hides the panel. The alarm schedule changes only when Button3 is
				// pressed.
				update_choose = 0;
				Button5.setText("手動更新");
				setting_layout.setVisibility(View.GONE);
			}
		  });   
      
      Button7.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				update_choose = 1;
				Button5.setText("每1小時自動更新");
				setting_layout.setVisibility(View.GONE);
			}
		  });  
      
      Button8.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				update_choose = 3;
				Button5.setText("每3小時自動更新");
				setting_layout.setVisibility(View.GONE);
			}
		  });  
      
      Button9.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
				update_choose = 6;
				Button5.setText("每6小時自動更新");
				setting_layout.setVisibility(View.GONE);
			}
		  });  
      
      
      
      Button3.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch cancels the alarms for the other intervals before setting its own.
			// Manual (0) and any unknown value cancel all three.
			if (update_choose == 0) {
				Time time = new Time();
				time.setToNow();
				alarm_3.cancel(pendingIntent_3);
				alarm_1.cancel(pendingIntent_1);
				alarm_6.cancel(pendingIntent_6);
				
			} else if (update_choose == 1) {
				Time time = new Time();
				time.setToNow();
				alarm_3.cancel(pendingIntent_3);
				alarm_6.cancel(pendingIntent_6);
				// RTC counts wall-clock time and does not wake a sleeping device. The first
				// trigger is now, so the first broadcast is due at once, then every 60*60*1000 =
				// 3,600,000 ms.
				alarm_1.setRepeating(AlarmManager.RTC,
						time.toMillis(true), 60 * 60*1000, pendingIntent_1);

			} else if (update_choose ==3) {

				Time time = new Time();
				time.setToNow();
				alarm_1.cancel(pendingIntent_1);
				alarm_6.cancel(pendingIntent_6);
				// 60*60*1000*3 = 10,800,000 ms, computed as an int and widened to long for the
				// call.
				alarm_3.setRepeating(AlarmManager.RTC,
						time.toMillis(true), 60 *60*1000*3, pendingIntent_3);
				
			}else if (update_choose == 6) {
				Time time = new Time();
				time.setToNow();
				alarm_1.cancel(pendingIntent_1);
				alarm_3.cancel(pendingIntent_3);
				// 60*60*1000*6 = 21,600,000 ms, still well inside the int range.
				alarm_6.setRepeating(AlarmManager.RTC, time.toMillis(true), 60 *60*1000*6, pendingIntent_6);
			} else {
				alarm_3.cancel(pendingIntent_3);
				alarm_1.cancel(pendingIntent_1);
				alarm_6.cancel(pendingIntent_6);

			}
			// UpdateService's static fields are updated before the preferences are written and
			// before "PREVBIG" is sent, so they already hold the new values when that broadcast
			// goes out.
			UpdateService.widget_bk_choose = temp_bk_choose;
			UpdateService.widget_word_choose  = temp_bk_word;
			UpdateService.widget_area_open = temp_area_choose;
			UpdateService.hand_choose_area = temp_hand_choose_area;
			UpdateService.city_aera =temp_city_area;
			UpdateService.city_aera_number =temp_city_number;
	        if(TimeWidgetBig.pref_setting.edit()!=null){
	    			// All seven values go into one editor, and commit writes them synchronously on
	    			// this thread. update_choose is stored under "PREF_UPDAYECHOOSE", the key
	    			// onCreate reads to label Button5.
	    			SharedPreferences.Editor editor = TimeWidgetBig.pref_setting.edit();
	    			editor.putInt("PREF_BK", temp_bk_choose);
	    			editor.putInt("PREF_WORD", temp_bk_word);
	    			editor.putInt("PREF_OPEN", temp_area_choose);
	    			editor.putString("PREF_AREA", temp_hand_choose_area);
	    			editor.putString("PREF_CITY_AREA", temp_city_area);
	    			editor.putInt("PREF_CITY_AREA_NUMBER", temp_city_number);
	    			editor.putInt("PREF_UPDAYECHOOSE",update_choose);
	    			editor.commit();
	        }
			// Sent once right away, whichever interval was chosen and whatever alarm was just set
			// or cancelled.
			Intent intent = new Intent("PREVBIG");	
            sendBroadcast(intent);
	        // Closes the screen after saving; onPause runs next and calls finish again.
	        finish();
		}
	});
      
      word_bk_1.setOnClickListener( new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Text colour swatches: each one sets temp_bk_word to its number and recolours the
			// preview. The pairs must stay identical to the startup chain, where 1 is white, 2 is
			// black and 3 to 10 are the listed hex colours.
			temp_bk_word = 1;
			demo_word.setTextColor( Color.WHITE);
		}
	}); 
      
      word_bk_2.setOnClickListener( new OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			temp_bk_word = 2;
  			demo_word.setTextColor( Color.BLACK);
  		}
  	}); 
      
      word_bk_3.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_word = 3;
    			demo_word.setTextColor(Color.parseColor("#778ee0"));
    		}
    	}); 
      
      word_bk_4.setOnClickListener( new OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			temp_bk_word = 4;
  			demo_word.setTextColor(Color.parseColor("#4f00a3"));
  		}
  	}); 
     
      word_bk_5.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_word = 5;
    			demo_word.setTextColor(Color.parseColor("#ffe669"));
    		}
    	}); 
      
      word_bk_6.setOnClickListener( new OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			temp_bk_word = 6;
  			demo_word.setTextColor(Color.parseColor("#cf7372"));
  		}
  	}); 
      
      word_bk_7.setOnClickListener( new OnClickListener() {       
    		public void onClick(View v) {
    			temp_bk_word = 7;
    			demo_word.setTextColor(Color.parseColor("#363775"));
    		}
    	}); 
      
      word_bk_8.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_word = 8;
    			demo_word.setTextColor(Color.parseColor("#3e964a"));
    		}
    	}); 
      
      word_bk_9.setOnClickListener( new OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			temp_bk_word = 9;
  			demo_word.setTextColor(Color.parseColor("#a855bd"));
  		}
  	}); 
      
      word_bk_10.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_word = 10;
    			demo_word.setTextColor(Color.parseColor("#93b9cc"));
    		}
    	});       
      
      widget_bk_1.setOnClickListener( new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Background swatches: widget_bk_N sets temp_bk_choose to N and shows bg_(87+N). For
			// example, widget_bk_4 gives 4 and bg_91, matching the startup chain.
			temp_bk_choose = 1;
			demo_image.setBackgroundResource(R.drawable.bg_88);
		}
	});
      widget_bk_2.setOnClickListener( new OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			temp_bk_choose = 2;
  			demo_image.setBackgroundResource(R.drawable.bg_89);
  		}
  	});
      widget_bk_3.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 3;
    			demo_image.setBackgroundResource(R.drawable.bg_90);
    		}
    	});
      widget_bk_4.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 4;
    			demo_image.setBackgroundResource(R.drawable.bg_91);
    		}
    	});
      widget_bk_5.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 5;
    			demo_image.setBackgroundResource(R.drawable.bg_92);
    		}
    	});
      widget_bk_6.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 6;
    			demo_image.setBackgroundResource(R.drawable.bg_93);
    		}
    	});
      widget_bk_7.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 7;
    			demo_image.setBackgroundResource(R.drawable.bg_94);
    		}
    	});
      widget_bk_8.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 8;
    			demo_image.setBackgroundResource(R.drawable.bg_95);
    		}
    	});
      widget_bk_9.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			temp_bk_choose = 9;
    			demo_image.setBackgroundResource(R.drawable.bg_96);
    		}
    	});  
      
  }
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
          adView.destroy();
        }
        super.onDestroy();
    }

	@Override
	public void onResume() {
		// Resumes the banner's ad before the activity itself resumes.
		if (adView != null) {
           adView.resume();
        }
		super.onResume();
	}

	@Override
	public void onPause() {
		// Pausing the banner is followed by finish(), so any departure from the screen, such as
		// switching apps, closes it. Unsaved picks are then lost, because onCreate reloads the
		// working copies from UpdateService.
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
	class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Index g follows city_area's order, so adapters[g] is arrayAdapter_(g+1), which wraps
			// area_(g+1). The array is rebuilt on every call from the static fields, so it always
			// holds the adapters created by the latest onCreate.
			ArrayAdapter<?>[] adapters = { arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4, arrayAdapter_5, arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10, arrayAdapter_11, arrayAdapter_12, arrayAdapter_13, arrayAdapter_14, arrayAdapter_15, arrayAdapter_16, arrayAdapter_17, arrayAdapter_18, arrayAdapter_19, arrayAdapter_20, arrayAdapter_21, arrayAdapter_22 };
			// pos is a position in items order, because spinner's adapter was built from items.
			temp_hand_choose_area = items[pos];
			// Converts the display position into a city_area index. Example: pos 2 is 基隆市, found
			// at city_area[0], so temp_city_number becomes 0 and spinner1 gets arrayAdapter_1.
			// Each name in items appears exactly once in city_area, so exactly one match is found.
			// temp_city_area is not changed here; it changes when spinner1 reports a selection.
			for (int g = 0; g < city_area.length; g++) {
				if (items[pos].equals(city_area[g])) {
					temp_city_number = g;
					spinner1.setAdapter(adapters[g]);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
