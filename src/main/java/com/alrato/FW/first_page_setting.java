/*
 * Lets the user choose how the weather area is picked: by automatic location, or by hand from a
 * city spinner and a linked district spinner. onCreate loads the current choice from the shared
 * preferences object grid_manu_Activity.timeshare into static fields. It then builds one adapter
 * for the city list and one for each district array, restores both spinner positions by name, and
 * wires up the buttons. The city spinner's listener swaps the district spinner's adapter and
 * records the city's index in city_area; the district spinner's listener reads that index to know
 * which area array its position refers to. Only the Button3 handler writes the four preference
 * keys back and sets setting_change before finishing; the back icon closes without saving.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views and the current selection are both kept in static fields, so the anonymous listeners and
 * the inner MyOnItemSelectedListener read and write the same values that Button3 later saves.
 */
public class first_page_setting extends Activity {

    public static Button Button1, Button2, Button3, Button4;
    public static Spinner spinner, spinner1;
    public static TextView choose_condition;
    public static ImageView back_icon;
    public static SharedPreferences pref_setting_page;
    public static ArrayAdapter<String> arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4, arrayAdapter_5,
	arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10,
	arrayAdapter_11, arrayAdapter_12, arrayAdapter_13, arrayAdapter_14, arrayAdapter_15,
	arrayAdapter_16, arrayAdapter_17, arrayAdapter_18, arrayAdapter_19, arrayAdapter_20,
	arrayAdapter_21, arrayAdapter_22;
    /**
     * The defaults are the same ones onCreate uses when a preference key is absent.
     * hand_choose_area holds a city name taken from items, and city_aera holds a district name
     * taken from the area array that matches that city.
     */
    public static String hand_choose_area="台北市", city_aera="信義區";	//城市與地區
    /**
     * widget_area_open is 1 for automatic location and 2 for a hand-picked area, as Button1 and
     * Button2 set it. city_aera_number is an index into city_area (0 to 21), not into items; its
     * default of 1 is 台北市 in city_area.
     */
    public static int widget_bk_choose=1, widget_word_choose=1, widget_area_open=1, city_aera_number=1;		//窗口顏色/字體顏色/天氣地區/城市編號
    /** 縣市以及區域 *****************************************************************************/
    public static String[] items={"台北市", "新北市", "基隆市", "桃園市", "宜蘭縣", "新竹縣", "新竹市",
    	"苗栗縣", "台中市", "彰化縣", "南投縣", "雲林縣", "嘉義縣", "嘉義市", "台南市", "高雄市", "屏東縣",
    	"花蓮縣", "台東縣", "澎湖縣", "金門縣", "連江縣"};
    /**
     * Holds the same 22 city names as items but in a different order. A city's index here picks
     * its district list, so index k pairs with area_(k+1) and arrayAdapter_(k+1); for example 基隆市
     * is index 0 and uses area_1. Because the two orders differ, a city spinner position cannot be
     * used as this index, and the code matches by name instead.
     */
    public static String [] city_area={"基隆市", "台北市","新北市","桃園市","新竹市","新竹縣","苗栗縣",
    	"台中市","彰化縣","南投縣","雲林縣","嘉義市","嘉義縣","台南市","高雄市","屏東縣",
    	"台東縣","花蓮縣","宜蘭縣","澎湖縣","金門縣","連江縣"};
	/**
	 * The district arrays are numbered in city_area order, starting from 1. The order of entries
	 * in each array fixes the district spinner positions, so reordering an array changes which
	 * position a saved district name restores to.
	 */
	public static String[] area_1={"仁愛區","信義區","中正區","中山區","安樂區","暖暖區","七堵區"};
	public static String[] area_2={"中正區","大同區","中山區","松山區","大安區","萬華區","信義區",
		"士林區","北投區","內湖區","南港區","文山區"};
	public static String[] area_3={"萬里區","金山區","板橋區","汐止區","深坑區","石碇區","瑞芳區","平溪區",
		"雙溪區","貢寮區","新店區","坪林區","烏來區","永和區","中和區","土城區","三峽區",
		"樹林區","鶯歌區","三重區","泰山區","林口區","蘆洲區","新莊區","五股區","八里區","淡水區",
		"三芝區","石門區"};
	public static String[] area_4={"中壢區","平鎮區","龍潭區","楊梅區","新屋區","觀音區","桃園區",
		"龜山區","八德區","大溪區","復興區","大園區","蘆竹區"};
	public static String[] area_5={"北區","東區","香山區"};
	public static String[] area_6={"竹北市","湖口鄉","新豐鄉","新埔鎮","關西鎮","芎林鄉","寶山鄉",
	"竹東鎮","五峰鄉","橫山鄉","尖石鄉","北埔鄉","峨眉鄉"};
	public static String[] area_7={"竹南鎮","頭份鎮","三灣鄉","南庄鄉","獅潭鄉","後龍鎮","通霄鎮",
	"苑裡鎮","苗栗市","造橋鄉","頭屋鄉","公館鄉","大湖鄉","泰安鄉","銅鑼鄉","三義鄉",
	"西湖鄉","卓蘭鎮"};
	public static String[] area_8={"中區","東區","南區","西區","北區","北屯區","西屯區","南屯區",
		"太平區","大里區","霧峰區","烏日區","豐原區","后里區","石岡區","東勢區","和平區",
		"新社區","潭子區","大雅區","神岡區","大肚區","沙鹿區","龍井區","梧棲區","清水區",
		"大甲區","外埔區","大安區"};
	public static String[] area_9={"彰化市","芬園鄉","花壇鄉","秀水鄉","鹿港鎮","福興鄉","線西鄉",
	"和美鎮","伸港鄉","員林鎮","社頭鄉","永靖鄉","埔心鄉","溪湖鎮","大村鄉","埔鹽鄉",
	"田中鎮","北斗鎮","田尾鄉","埤頭鄉","溪州鄉","竹塘鄉","二林鎮","大城鄉","芳苑鄉",
	"二水鄉"};
	public static String[] area_10={"南投市","中寮鄉","草屯鎮","國姓鄉","埔里鎮","仁愛鄉","名間鄉",
	"集集鎮","水里鄉","魚池鄉","信義鄉","竹山鎮","鹿谷鄉"};
	public static String[] area_11={"斗南鎮","大埤鄉","虎尾鎮","土庫鎮","褒忠鄉","東勢鄉","臺西鄉",
	"崙背鄉","麥寮鄉","斗六市","林內鄉","古坑鄉","莿桐鄉","西螺鎮","二崙鄉","北港鎮",
	"水林鄉","口湖鄉","四湖鄉","元長鄉"};
	public static String[] area_12={"東區","西區"};
	public static String[] area_13={"番路鄉","梅山鄉","竹崎鄉","阿里山鄉","中埔鄉","大埔鄉","水上鄉",
	"鹿草鄉","太保市","朴子市","東石鄉","六腳鄉","新港鄉","民雄鄉","大林鎮",
	"溪口鄉","義竹鄉","布袋鎮"};
	public static String[] area_14={"中西區","東區","南區","北區","安平區","安南區","永康區",
	"歸仁區","新化區","左鎮區","玉井區","楠西區","南化區","仁德區","關廟區","龍崎區",
	"官田區","麻豆區","佳里區","西港區","七股區","將軍區","學甲區","北門區","新營區",
	"後壁區","白河區","東山區","六甲區","下營區","柳營區","鹽水區","善化區","大內區",
	"山上區","新市區","安定區"};
	public static String[] area_15={"新興區","前金區","苓雅區","鹽埕區","鼓山區","旗津區","前鎮區",
	"三民區","楠梓區","小港區","左營區","仁武區","大社區","岡山區","路竹區","阿蓮區",
	"田寮區","燕巢區","橋頭區","梓官區","彌陀區","永安區","湖內區","鳳山區","大寮區",
	"林園區","鳥松區","大樹區","旗山區","美濃區","六龜區","內門區","杉林區","甲仙區",
	"桃源區","那瑪夏區","茂林區","茄萣區"};
	public static String[] area_16={"屏東市","三地門鄉","霧台鄉","瑪家鄉","九如鄉","里港鄉","高樹鄉",
	"鹽埔鄉","長治鄉","麟洛鄉","竹田鄉","內埔鄉","萬丹鄉","潮州鎮","泰武鄉",
	"來義鄉","萬巒鄉","崁頂鄉","新埤鄉","南州鄉","林邊鄉","東港鎮","琉球鄉",
	"佳冬鄉","新園鄉","枋寮鄉","枋山鄉","春日鄉","獅子鄉","車城鄉","牡丹鄉",
	"恆春鎮","滿州鄉"};
	public static String[] area_17={"臺東市","綠島鄉","蘭嶼鄉","延平鄉","卑南鄉","鹿野鄉","關山鎮",
	"海端鄉","池上鄉","東河鄉","成功鎮","長濱鄉","太麻里鄉","金峰鄉","大武鄉","達仁鄉"};
	public static String[] area_18={"花蓮市","新城鄉","秀林鄉","吉安鄉","壽豐鄉","鳳林鎮","光復鄉",
	"豐濱鄉","瑞穗鄉","萬榮鄉","玉里鎮","卓溪鄉","富里鄉"};
	public static String[] area_19={"宜蘭市","頭城鎮","礁溪鄉","壯圍鄉","員山鄉","羅東鎮","三星鄉",
	"大同鄉","五結鄉","冬山鄉","蘇澳鎮","南澳鄉"};
	public static String[] area_20={"馬公市","西嶼鄉","望安鄉","七美鄉","白沙鄉","湖西鄉"};
	public static String[] area_21={"金沙鎮","金湖鎮","金寧鄉","金城鎮","烈嶼鄉","烏坵鄉"};
	public static String[] area_22={"南竿鄉","北竿鄉","莒光鄉","東引鄉"};
    /**
     * Sets up the screen in a fixed order: window feature, resource configuration, layout, view
     * lookups, preference load, adapters, restore of the saved selection, listeners, and finally
     * the initial visibility of views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    // Requests a window with no title bar; Android requires this call to come before
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

	// Resets the resource configuration to defaults before the layout is inflated, so values such
	// as font scale come from the defaults rather than the device settings when setContentView
	// runs.
	Resources res = getResources();
	Configuration conf = new Configuration();
	conf.setToDefaults();
	res.updateConfiguration(conf, res.getDisplayMetrics());
	setContentView(R.layout.setting_first_page);
	Button1=(Button)findViewById(R.id.Button1);// 自動定位
	Button2=(Button)findViewById(R.id.Button2);// 手動選擇地區
	Button3=(Button)findViewById(R.id.Button3);// 確定
	spinner=(Spinner)findViewById(R.id.spinner1);
	spinner1=(Spinner)findViewById(R.id.spinner2);
	choose_condition=(TextView)findViewById(R.id.textView4);
	// Opens this activity's own private preference file; the area choice itself is read from and
	// written to grid_manu_Activity.timeshare instead.
	pref_setting_page=getPreferences(MODE_PRIVATE);
	back_icon=(ImageView)findViewById(R.id.imageView2);
	// Loads the saved choice. The four defaults agree with each other: index 1 of city_area is
	// 台北市, and 信義區 is in area_2.
	city_aera_number = grid_manu_Activity.timeshare.getInt("PREF_CITY_AREA_NUMBER", 1);
	widget_area_open= grid_manu_Activity.timeshare.getInt("PREF_OPEN", 1);
	city_aera= grid_manu_Activity.timeshare.getString("PREF_CITY_AREA", "信義區");
	hand_choose_area= grid_manu_Activity.timeshare.getString("PREF_AREA", "台北市");
	

	/** Spinner *******************************/	
    ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,
	    android.R.layout.simple_spinner_item,items); 
    // The city spinner shows items in their own order; MyOnItemSelectedListener converts a
    // position into a city_area index by matching names.
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    // One adapter is built here for each district array and is later swapped into spinner1
    // whenever the city changes, so arrayAdapter_n always wraps area_n.
    arrayAdapter_1 = new ArrayAdapter<String>(this,
    		android.R.layout.simple_spinner_item, area_1);    
    arrayAdapter_1
    	    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_2 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_2);    
	arrayAdapter_2
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_3 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_3);    
	arrayAdapter_3
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_4 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_4);    
	arrayAdapter_4
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_5 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_5);    
	arrayAdapter_5
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_6 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_6);    
	arrayAdapter_6
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_7 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_7);    
	arrayAdapter_7
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_8 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_8);    
	arrayAdapter_8
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_9 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_9);    
	arrayAdapter_9
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_10 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_10);    
	arrayAdapter_10
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_11 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_11);    
	arrayAdapter_11
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_12 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_12);    
	arrayAdapter_12
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_13 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_13);    
	arrayAdapter_13
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_14 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_14);    
	arrayAdapter_14
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_15 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_15);    
	arrayAdapter_15
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_16 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_16);    
	arrayAdapter_16
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_17 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_17);    
	arrayAdapter_17
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_18 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_18);    
	arrayAdapter_18
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_19 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_19);    
	arrayAdapter_19
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_20 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_20);    
	arrayAdapter_20
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_21 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_21);    
	arrayAdapter_21
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	arrayAdapter_22 = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, area_22);    
	arrayAdapter_22
		    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   	
	// Restores both spinners from the saved names: find the city's position in items, then its
	// index in city_area to choose the district adapter, then the district's position in that
	// array. Worked example: 新竹市 is position 6 in items and index 4 in city_area, so case 4 sets
	// arrayAdapter_5 over area_5 {北區, 東區, 香山區}, and a saved 香山區 gives selection 2. If the saved
	// city is not found, neither spinner is set here; if only the district is missing, spinner1
	// stays on its first entry.
	for(int f=0; f<items.length; f++)	// 變換頁面時
	{
		if(hand_choose_area.equals(items[f]))
    {
    	// Passing false sets the position without animating the change.
    	spinner.setSelection(f,false);
    	for(int k=0; k<city_area.length; k++)
    	{
    		if(hand_choose_area.equals(city_area[k]))
    		{
    			// Maps index k to arrayAdapter_(k+1) and area_(k+1). The same mapping is repeated
    			// in the district listener and in MyOnItemSelectedListener, so all three places
    			// must change together.
    			switch (k)
    			{
    			case 0:
    				spinner1.setAdapter(arrayAdapter_1);
    				for(int e=0; e<area_1.length; e++)
    				{
    					if(city_aera.equals(area_1[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 1:
    				spinner1.setAdapter(arrayAdapter_2);
    				for(int e=0; e<area_2.length; e++)
    				{
    					if(city_aera.equals(area_2[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 2:
    				spinner1.setAdapter(arrayAdapter_3);
    				for(int e=0; e<area_3.length; e++)
    				{
    					if(city_aera.equals(area_3[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 3:
    				spinner1.setAdapter(arrayAdapter_4);
    				for(int e=0; e<area_4.length; e++)
    				{
    					if(city_aera.equals(area_4[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 4:
    				spinner1.setAdapter(arrayAdapter_5);
    				for(int e=0; e<area_5.length; e++)
    				{
    					if(city_aera.equals(area_5[e]))
    					{
    						// Logs the matched index for debugging; only the case 4 district list
    						// does this.
    						Log.d("%%%%", "%%%%%%%%%"+e);
    						spinner1.setSelection(e);
    					}
    				}
    				break;				
    			case 5:
    				spinner1.setAdapter(arrayAdapter_6);
    				for(int e=0; e<area_6.length; e++)
    				{
    					if(city_aera.equals(area_6[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 6:
    				spinner1.setAdapter(arrayAdapter_7);
    				for(int e=0; e<area_7.length; e++)
    				{
    					if(city_aera.equals(area_7[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 7:
    				spinner1.setAdapter(arrayAdapter_8);
    				for(int e=0; e<area_8.length; e++)
    				{
    					if(city_aera.equals(area_8[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 8:
    				spinner1.setAdapter(arrayAdapter_9);
    				for(int e=0; e<area_9.length; e++)
    				{
    					if(city_aera.equals(area_9[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 9:
    				spinner1.setAdapter(arrayAdapter_10);
    				for(int e=0; e<area_10.length; e++)
    				{
    					if(city_aera.equals(area_10[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 10:
    				spinner1.setAdapter(arrayAdapter_11);
    				for(int e=0; e<area_11.length; e++)
    				{
    					if(city_aera.equals(area_11[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 11:
    				spinner1.setAdapter(arrayAdapter_12);
    				for(int e=0; e<area_12.length; e++)
    				{
    					if(city_aera.equals(area_12[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 12:
    				spinner1.setAdapter(arrayAdapter_13);
    				for(int e=0; e<area_13.length; e++)
    				{
    					if(city_aera.equals(area_13[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 13:
    				spinner1.setAdapter(arrayAdapter_14);
    				for(int e=0; e<area_14.length; e++)
    				{
    					if(city_aera.equals(area_14[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 14:
    				spinner1.setAdapter(arrayAdapter_15);
    				for(int e=0; e<area_15.length; e++)
    				{
    					if(city_aera.equals(area_15[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 15:
    				spinner1.setAdapter(arrayAdapter_16);
    				for(int e=0; e<area_16.length; e++)
    				{
    					if(city_aera.equals(area_16[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 16:
    				spinner1.setAdapter(arrayAdapter_17);
    				for(int e=0; e<area_17.length; e++)
    				{
    					if(city_aera.equals(area_17[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 17:
    				spinner1.setAdapter(arrayAdapter_18);
    				for(int e=0; e<area_18.length; e++)
    				{
    					if(city_aera.equals(area_18[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 18:
    				spinner1.setAdapter(arrayAdapter_19);
    				for(int e=0; e<area_19.length; e++)
    				{
    					if(city_aera.equals(area_19[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 19:
    				spinner1.setAdapter(arrayAdapter_20);
    				for(int e=0; e<area_20.length; e++)
    				{
    					if(city_aera.equals(area_20[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 20:
    				spinner1.setAdapter(arrayAdapter_21);
    				for(int e=0; e<area_21.length; e++)
    				{
    					if(city_aera.equals(area_21[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			case 21:
    				spinner1.setAdapter(arrayAdapter_22);
    				for(int e=0; e<area_22.length; e++)
    				{
    					if(city_aera.equals(area_22[e]))
    					{
    						spinner1.setSelection(e);
    					}
    				}
    				break;
    			default:
    				break;
    		}
    	}
    	}
    }
	}
   	// The listeners are attached only after the restore above has set the adapters and positions.
   	spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
   	// Turns a district position into a district name. position indexes the area array chosen by
   	// city_aera_number, so that number must match the adapter currently in spinner1;
   	// MyOnItemSelectedListener sets both together. Example: with city_aera_number 1 (台北市) and
   	// position 6, city_aera becomes area_2[6], which is 信義區. A number outside 0 to 21 falls to
   	// default and leaves city_aera unchanged.
   	spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
        public void onItemSelected(
    	    AdapterView<?> adapterView, View view, int position,long id) {
        switch (city_aera_number)
        {	
        case 0:
        	city_aera=area_1[position];
        	break;
        case 1:		
        	city_aera=area_2[position];
        	break;
        case 2:
        	city_aera=area_3[position];
        	break;
        case 3:
        	city_aera=area_4[position];
        	break;
        case 4:
        	city_aera=area_5[position];
        	break;
        case 5:
        	city_aera=area_6[position];
        	break;
        case 6:
        	city_aera=area_7[position];
        	break;
        case 7:
        	city_aera=area_8[position];
        	break;
        case 8:
        	city_aera=area_9[position];
        	break;
        case 9:
        	city_aera=area_10[position];
        	break;
        case 10:
        	city_aera=area_11[position];
        	break;
        case 11:
        	city_aera=area_12[position];
        	break;
        case 12:
        	city_aera=area_13[position];
        	break;
        case 13:
        	city_aera=area_14[position];
        	break;
        case 14:
        	city_aera=area_15[position];
        	break;
        case 15:
        	city_aera=area_16[position];
        	break;
        case 16:
        	city_aera=area_17[position];
        	break;
        case 17:
        	city_aera=area_18[position];
        	break;
        case 18:
        	city_aera=area_19[position];
        	break;
        case 19:
        	city_aera=area_20[position];
        	break;
        case 20:
        	city_aera=area_21[position];
        	break;
        case 21:
        	city_aera=area_22[position];
        	break;
        default:
        	break;
        }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    });
   	
	// 天氣地區設定

	if(widget_area_open==1)
	{
		// Automatic location: hides both spinners and Button1, leaving Button2 as the way to
		// switch to a hand-picked area.
		Button1.setVisibility(Button.INVISIBLE);
		Button2.setVisibility(Button.VISIBLE);
		spinner.setVisibility(Spinner.INVISIBLE);	
		spinner1.setVisibility(Spinner.INVISIBLE);
		choose_condition.setText("地區選擇: 自動定位");			
	}
	else
	{
		// Hand-picked area: shows the spinners and Button1, which switches back to automatic, and
		// labels the stored city and district joined together, such as 台北市信義區.
		spinner.setVisibility(Spinner.VISIBLE);	
		spinner1.setVisibility(Spinner.VISIBLE);		
		Button1.setVisibility(Button.VISIBLE);
		Button2.setVisibility(Button.INVISIBLE);	
		choose_condition.setText("地區選擇: 目前選擇城市為: "+hand_choose_area+city_aera);
	}
	
	// Switches to automatic location in memory only; nothing is stored until Button3 is pressed.
	Button1.setOnClickListener(new OnClickListener(){
	public void onClick(View v) {
	   widget_area_open=1;		
	   Button1.setVisibility(Button.INVISIBLE);
	   Button2.setVisibility(Button.VISIBLE);
	   spinner.setVisibility(Spinner.INVISIBLE);
	   spinner1.setVisibility(Spinner.INVISIBLE);
		choose_condition.setText("地區選擇: 自動定位");
	}
	});
	// Switches to a hand-picked area. The label is built from the city and district values at the
	// moment of the click and is not rewritten when the spinners change afterwards.
	Button2.setOnClickListener(new OnClickListener(){
	public void onClick(View v) {
		widget_area_open=2;	
		spinner.setVisibility(Spinner.VISIBLE);	
		spinner1.setVisibility(Spinner.VISIBLE);	
		Button1.setVisibility(Button.VISIBLE);
		Button2.setVisibility(Button.INVISIBLE);
		choose_condition.setText("地區選擇: 目前選擇城市為: "+hand_choose_area+city_aera);
	}
	});
	// Saves the mode, city name, district name and city_area index under the same keys that
	// onCreate reads, so the next visit restores this choice.
	Button3.setOnClickListener(new OnClickListener(){
	public void onClick(View v) {
		//寫入設定檔
		SharedPreferences.Editor edit = grid_manu_Activity.timeshare.edit();
		edit.putInt("PREF_OPEN", widget_area_open);
		edit.putString("PREF_AREA", hand_choose_area);
		edit.putString("PREF_CITY_AREA", city_aera);
		edit.putInt("PREF_CITY_AREA_NUMBER", city_aera_number);
		// commit writes synchronously before returning, so the values are already stored by the
		// time finish runs.
		edit.commit();
		
		// Set only on this save path; closing with the back icon writes nothing and leaves this
		// flag as it was.
		grid_manu_Activity.setting_change=1;
		finish();
	}
	});
	// Closes without writing anything. The static fields may still hold unsaved changes, but the
	// next onCreate reloads all four of them from the preferences.
	back_icon.setOnClickListener(new OnClickListener(){
	public void onClick(View v) {
	finish();
	}
	});
}
/**
 * Handles the city spinner: stores the chosen city name, finds its index in city_area by name, and
 * loads the matching district adapter. Example: choosing position 0 of items (台北市) gives g = 1, so
 * city_aera_number becomes 1 and spinner1 shows area_2. Matching by name is needed because items
 * and city_area list the cities in different orders.
 */
class MyOnItemSelectedListener implements OnItemSelectedListener {
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
	hand_choose_area=items[pos];
	for(int g=0; g<city_area.length; g++)
	{
		if(items[pos].equals(city_area[g]))
		{
			// Kept in step with the adapter set just below, because the district listener uses
			// this index to read area_N[position].
			city_aera_number=g;
			switch (g)
			{
			case 0:
		        spinner1.setAdapter(arrayAdapter_1);
		        break;
			case 1:
				spinner1.setAdapter(arrayAdapter_2);
				break;
			case 2:
				spinner1.setAdapter(arrayAdapter_3);
				break;
			case 3:
				spinner1.setAdapter(arrayAdapter_4);
				break;
			case 4:				
				spinner1.setAdapter(arrayAdapter_5);
				break;				
			case 5:
				spinner1.setAdapter(arrayAdapter_6);
				break;
			case 6:
				spinner1.setAdapter(arrayAdapter_7);
				break;
			case 7:
				spinner1.setAdapter(arrayAdapter_8);
				break;
			case 8:
				spinner1.setAdapter(arrayAdapter_9);
				break;
			case 9:
				spinner1.setAdapter(arrayAdapter_10);
				break;
			case 10:
				spinner1.setAdapter(arrayAdapter_11);
				break;
			case 11:
				spinner1.setAdapter(arrayAdapter_12);
				break;
			case 12:
				spinner1.setAdapter(arrayAdapter_13);
				break;
			case 13:
				spinner1.setAdapter(arrayAdapter_14);
				break;
			case 14:
				spinner1.setAdapter(arrayAdapter_15);
				break;
			case 15:
				spinner1.setAdapter(arrayAdapter_16);
				break;
			case 16:
				spinner1.setAdapter(arrayAdapter_17);
				break;
			case 17:
				spinner1.setAdapter(arrayAdapter_18);
				break;
			case 18:
				spinner1.setAdapter(arrayAdapter_19);
				break;
			case 19:
				spinner1.setAdapter(arrayAdapter_20);
				break;
			case 20:
				spinner1.setAdapter(arrayAdapter_21);
				break;
			case 21:
				spinner1.setAdapter(arrayAdapter_22);
				break;
			default:
				break;
			}
		}
	}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
	}
}
