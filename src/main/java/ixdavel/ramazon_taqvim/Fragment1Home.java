/*
 * Builds the home screen that shows today's date and time, ads, and the fasting times for the
 * chosen city. onCreateView binds the views, loads the banner, opens the CITY preferences, then
 * calls initialize, which loads parallel string arrays and hands off to changeTimeAccordingToCity.
 * That method reads the saved city index, finds today's row in the date table through
 * giveTodaysPosition, and shifts that row's base times by the city's minute offsets via
 * changeTime. The view bindings and sp must exist before initialize runs, since the whole chain
 * writes to those views and reads sp. Click handlers on three views open info, rating and
 * city-hint dialogs.
 */
package ixdavel.ramazon_taqvim;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Fragment1Home extends Fragment {

	/**
	 * Created in onCreateView and loaded in onResume; its listener shows it as soon as a load
	 * finishes.
	 */
	private InterstitialAd mInterstitialAd;
	ImageView about_app, rate_it;
	LinearLayout shahar;
	String marketLink;
	SharedPreferences mSharedPreferences;
	/**
	 * Name of the preferences file and, below, the key holding the chosen city's index into the
	 * city arrays.
	 */
	public static String sharedPref="CITY";
	public static  String city="CITYName";
	SharedPreferences sp;
	/**
	 * Two sets of parallel arrays: ramazon_date, ramazon_sahar, ramazon_iftor and ramazon_day
	 * share a day index, while time_delaySehar, time_delayIFtor and city_names share a city index.
	 */
	String[] ramazon_date, ramazon_hafta_kuni, ramazon_sahar, ramazon_iftor, ramazon_day,
			time_delaySehar, time_delayIFtor, city_names;
	TextView cityName, sehar, iftar, rozakuni;
	SharedPreferences.Editor editor_pref;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home, container, false);

		// Both strings are fixed when the view is created and are not refreshed afterwards.
		SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy");
		String formattedDate = df.format(Calendar.getInstance().getTime());
		DateFormat time = new SimpleDateFormat("h:mm a");
		String localTime = time.format(Calendar.getInstance().getTime());
		((TextView) view.findViewById(R.id.idTvDateHome)).setText(formattedDate);
		((TextView) view.findViewById(R.id.idTvTimeHome)).setText(localTime);

		cityName = (TextView) view.findViewById(R.id.cityName);
		sehar = (TextView) view.findViewById(R.id.seharTime);
		iftar = (TextView) view.findViewById(R.id.iftarTime);
		rozakuni = (TextView) view.findViewById(R.id.rozakuni);

		about_app = (ImageView) view.findViewById(R.id.about_app);
		rate_it = (ImageView) view.findViewById(R.id.rate_it);
		shahar = (LinearLayout) view.findViewById(R.id.shahar);

		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(obsatix.Utils.Interstitial);
		
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(obsatix.Utils.Banner)
	    .build();
	    mAdView.loadAd(adRequest);
	    
	    // Opened before initialize, because changeTimeAccordingToCity reads the city index from
	    // sp.
	    sp = getActivity().getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
	    editor_pref = sp.edit();	    
	    initialize();

	    about_app.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click builds a new dialog; the message text is inline, while title, icon
				// and buttons come from resources.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				
				builder.setTitle(getResources().getString(R.string.app_name));
				builder.setIcon(R.drawable.app_close_icon);
				builder.setMessage("   ACMESOFT компанияси барчангизни муборак Рамазон ойи билан қутлайди.\n" +
						"   Ушбу илова сизга Рамазон ойи давомида Саҳарлик ва Ифторлик вақтларини ўз шаҳрингиз учун кўрсатади ва 15 дақиқа олдин эслатади. \n" +
						"   Эслатиш вақтини илованинг СОЗЛАМА бўлимидан ўзгартириш мумкин.\n" +
						"   Ўз шаҳрингизни танлаш учун Рамазон 2020 саҳифасига ўтинг ва шаҳар номи устига босинг. Очилган рўйҳатдан ўз шаҳрингизни танланг.\n" +
						"   Баъзи шаҳарларда вақтлар 1-2 дақиқага фарқ қилиши мумкин. Агар хатолик бўлса олдиндан узр сўраймиз. Имкон қадар ҳаракат қилдик. Манба: islom.uz\n" +
						"   Агар илова сизга манзур бўлган бўлса дўстларингизга тавсия қилинг.");
				// Set on each click so the share handler below has the link when it runs.
				marketLink=getResources().getString(R.string.market_link);
				builder.setPositiveButton(getResources().getString(R.string.tavsiya_qilaman),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							String title=getResources().getString(R.string.app_name);
							String message=title+" android ilovasi \n"+
							"Google play'dan ko'chirib oling - \n"+marketLink;
							sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Android app");
							sendIntent.putExtra(Intent.EXTRA_TEXT,message);
							sendIntent.setType("text/plain");
							// The chooser lets the user pick which app sends the plain-text
							// message with the store link.
							startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.tavsiya_qiling)));
						}
					});

				// An empty handler, so this button just dismisses the dialog.
				builder.setNegativeButton(getResources().getString(R.string.keyinroq),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});

				AlertDialog dialog = builder.create();
				dialog.show();

				// getButton is called after show, since the dialog's buttons exist only once it
				// has been shown.
				Button pb = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				pb.setBackgroundColor(Color.WHITE);
				pb.setTextColor(Color.BLUE);

				Button nb = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				nb.setBackgroundColor(Color.WHITE);
				nb.setTextColor(Color.BLUE);
			}
		});

	    rate_it.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getResources().getString(R.string.app_name));
				builder.setIcon(R.drawable.app_close_icon);
				builder.setMessage(getResources().getString(R.string.ilovani_baholang));
				
				marketLink=getResources().getString(R.string.market_link);
				builder.setPositiveButton(getResources().getString(R.string.baholash),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							// Opens the store link with whatever app handles ACTION_VIEW for that
							// URI.
							Uri uri = Uri.parse(marketLink); 
							startActivity(new Intent(Intent.ACTION_VIEW, uri));
						}
					});

				builder.setNegativeButton(getResources().getString(R.string.keyinroq),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

				AlertDialog dialog = builder.create();
				dialog.show();

				Button nb = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				nb.setBackgroundColor(Color.WHITE);
				nb.setTextColor(Color.BLUE);

				Button pb = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				pb.setBackgroundColor(Color.WHITE);
				pb.setTextColor(Color.BLUE);
			}
		});
	    
	    shahar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getResources().getString(R.string.shahar_tanlang));
				builder.setMessage(getResources().getString(R.string.shahar_tanlang_dialog));

				// Only a negative button is added, and it closes the dialog without doing anything
				// else.
				builder.setNegativeButton("OK",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

				AlertDialog dialog = builder.create();
				dialog.show();

				Button pb = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				pb.setBackgroundColor(Color.WHITE);
				pb.setTextColor(Color.BLUE);

				Button nb = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				nb.setBackgroundColor(Color.WHITE);
				nb.setTextColor(Color.BLUE);
			}
		});	    
	    
		return view;

	}

	void initialize()
	{
		ramazon_date = getActivity().getResources().getStringArray(
				R.array.ramazon_date);
		ramazon_hafta_kuni = getActivity().getResources().getStringArray(
				R.array.ramazon_hafta_kuni);
		ramazon_sahar = getActivity().getResources().getStringArray(
				R.array.ramazon_sahar);
		ramazon_iftor = getActivity().getResources().getStringArray(
				R.array.ramazon_iftor);
		ramazon_day = getActivity().getResources().getStringArray(
				R.array.ramazon_day);
		time_delaySehar = getActivity().getResources().getStringArray(
				R.array.time_delay_sahar);
		time_delayIFtor = getActivity().getResources().getStringArray(
				R.array.time_delay_iftor);
		city_names=getActivity().getResources().getStringArray(
				R.array.city);
		
		changeTimeAccordingToCity();
	}
	
	public void changeTimeAccordingToCity()
	{
		// Defaults to index 0, the first city, when no choice has been saved; the index must be
		// valid for all three city arrays.
		int cityPosition=sp.getInt(city, 0);
		String time_min1=time_delaySehar[cityPosition];
		String time_min2=time_delayIFtor[cityPosition];
		// Offsets are whole minutes stored as text; a non-numeric entry throws
		// NumberFormatException here.
		int time_delay1 = Integer.parseInt(time_min1);
		int time_delay2 = Integer.parseInt(time_min2);
		String city_name=city_names[cityPosition];
		cityName.setText(city_name);
		// The not-a-fasting-day text is set first and overwritten only when today's row is found.
		sehar.setText(getResources().getString(R.string.roza_kuni_emas));
		iftar.setText("");		
		// Besides returning the index, giveTodaysPosition writes the fasting-day number into
		// rozakuni.
		int todaysPosition=giveTodaysPosition();
		if(todaysPosition!=-1)
		{
			// Both times come from today's row and are shifted by this city's offsets, e.g. a row
			// time of 04:30 with offset 3 shows 04:33.
			String seharTime=changeTime(ramazon_sahar[todaysPosition], time_delay1);
			String iftarTime=changeTime(ramazon_iftor[todaysPosition], time_delay2);
			sehar.setText(getResources().getString(R.string.saharlik_vaqti_home)+" "+seharTime);
			iftar.setText(getResources().getString(R.string.iftorlik_vaqti_home)+" "+iftarTime);
		}
	}
	
	int giveTodaysPosition()
    {
    	// Today's midnight in the default time zone. It matches the midnight built by
    	// parseDate, so compareTo == 0 means the same day.
    	Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date today = cal.getTime();
		// Linear scan that returns the first row whose date equals today, or -1 when no row
		// matches, leaving rozakuni unchanged.
		for(int i=0;i<ramazon_date.length;i++)
		{
			Date date=parseDate(ramazon_date[i]);
			int compare=date.compareTo(today);
			if(compare==0)
			{
			rozakuni.setText("Bugun Ro'zaning\n"+ramazon_day[i]+" - kuni");
				return i;
			}
		}
		return -1;
    }
	
	/**
	 * Expects whitespace-separated "day month year". Only "May" maps to Calendar.MAY; any other
	 * month text becomes Calendar.APRIL.
	 */
	public Date parseDate(String date_text)
	{
		// Example: "24 April 2020" splits into three tokens and yields midnight of 24 April 2020;
		// fewer than three tokens throws ArrayIndexOutOfBoundsException.
		String current_date[] = date_text.split("\\s+");
		int day= Integer.parseInt(current_date[0]);
		int month=0;
		if(current_date[1].equals("May"))
		{
			month=Calendar.MAY;
		}
		else
		{
			month=Calendar.APRIL;
		}
		int year= Integer.parseInt(current_date[2]);
		
		// Starts from the current instant, but every field down to milliseconds is overwritten, so
		// the result depends only on the text.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,year);
		cal.set(Calendar.MONTH,month);					
		cal.set(Calendar.DAY_OF_MONTH,day);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	
	public String changeTime(String time, int minute)
	{
		// Parsing and formatting share the HH:mm pattern, so the date part falls away; e.g.
		// "04:30" with 10 gives "04:40", and "23:55" with 10 gives "00:05" because the day
		// rollover is not printed.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date d = null;
		try
		{
			d = format.parse(time);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		// The parsed time sits on the format's base date, and adding minutes moves it forward or
		// back across midnight if needed.
		c.setTime(d);
		c.add(Calendar.MINUTE, minute);
		return format.format(c.getTime());		
	}
	
	@Override
	public void onResume() {	
		// A fresh request is built on every resume, so the interstitial loads and shows each time
		// the fragment resumes.
		AdRequest admobRequest1 = new AdRequest.Builder()
        .addTestDevice(obsatix.Utils.Interstitial)
        .build();
		// loadAd is asynchronous, so the ad shows when it has loaded.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});
		mInterstitialAd.loadAd(admobRequest1);
	    super.onResume(); 
	}
	
	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the activity title here, once the fragment is attached to its activity.
        getActivity().setTitle(getString(R.string.title_section1));
    }

}
