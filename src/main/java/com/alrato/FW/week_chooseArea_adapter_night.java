/*
 * Binds parallel arrays of dates, conditions, temperatures and icon ids to rows of the
 * week_choose_area_adapter_night layout. The row count comes from title, so the other arrays must
 * be at least as long. Rows reuse their views through a ViewTag holder kept as the view's tag.
 * Each date title is shown with its weekday added by getWeekday.
 */
package com.alrato.FW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class week_chooseArea_adapter_night extends BaseAdapter {
 private LayoutInflater myInflater;
 CharSequence[] temper = null;
 CharSequence[] title = null;
 CharSequence[] info = null;
 int[] rsid = null;
 public week_chooseArea_adapter_night(Context ctxt,
		 CharSequence[] title, CharSequence[] info, 
		 CharSequence[] temper, int[] rsid){
  myInflater = LayoutInflater.from(ctxt);
  this.title = title;
  this.info = info;
  this.temper = temper;
  this.rsid = rsid;
 }
 @Override
 public int getCount() {
  return title.length;
 }
 @Override
 public Object getItem(int position) {
  return title[position];
 }
 @Override
 public long getItemId(int position) {
  return position;
 }
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ViewTag viewTag = null;
  // A new row is inflated once and its four child views are cached in a ViewTag; a recycled row
  // reads them back from its tag instead of looking them up again.
  if (convertView == null) {
   convertView = myInflater.inflate(R.layout.week_choose_area_adapter_night, null);
   viewTag = new ViewTag(
    (ImageView) convertView.findViewById(R.id.MyAdapter_ImageView_icon),
    (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title),
    (TextView) convertView.findViewById(R.id.MyAdapter_TextView_info),
    (TextView) convertView.findViewById(R.id.MyAdapter_TextView_temper)); 
   convertView.setTag(viewTag);
  }
  else{
   viewTag = (ViewTag) convertView.getTag();
  }
  // The icon is applied as the view's background rather than its image.
  viewTag.icon.setBackgroundResource(rsid[position]);
  if(title[position]=="")
	  viewTag.title.setText("");
  else
	  viewTag.title.setText(getWeekday(title[position]));
  // Shortens the condition text: the first phrase is replaced by one character, then the second
  // phrase is removed. This order matters because the second phrase overlaps the end of the first.
  viewTag.info.setText(info[position].toString().replace("陰時多雲", "陰").replace("時陰", ""));
  viewTag.temper.setText(temper[position]);
  return convertView;
 }
 class ViewTag {
  ImageView icon;
  TextView title;
  TextView info;
  TextView temper;
  public ViewTag(ImageView icon, TextView title, TextView info, TextView temper){
   this.icon = icon;
   this.temper = temper;
   this.title = title;
   this.info = info;
  }
 }
 /**
  * Prefixes the current year and turns "/" into "-". For example, "3/15" is parsed as
  * "<year>-3-15" and returned as "3/15(X)", where X is the short weekday name with "週" removed.
  * A title that is no date is returned as it is.
  */
 public static String getWeekday(CharSequence date) {
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		CharSequence fixDate = nowYear+"-"+date;
		String dateString =fixDate.toString().replace("/", "-");
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		// "E" yields the short weekday name in the device's default locale; the "週" replace below
		// trims that prefix when the locale's short name includes it.
		SimpleDateFormat sdw= new SimpleDateFormat("E");
		Date d = null;
		try {
			d = sd.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		if(d==null)
			return date.toString();
		String res=sdw.format(d);
		res=res.replace("週", "");
		return date + "("+res+")";
		}
}
