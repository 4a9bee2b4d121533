/*
 * Shows a table of sahar and iftor times for each day, shifted for a chosen city, and keeps one
 * alarm for each of those times. onCreateView loads the base times and the per-city minute offsets
 * from string arrays. changeTimeAccordingToCity then reads the saved city index from shared
 * preferences, builds the list rows and rebuilds the alarms. Picking a city in showDialogCity
 * calls changeCity, which saves the new index and repeats that work. changeTime,
 * convertTimeForAlarm and parseCalendar turn the "HH:mm" and date strings into shifted times and
 * epoch milliseconds for resetAlarm. The screen also loads a banner ad and an interstitial ad, and
 * shows the interstitial as soon as it loads.
 */
package ixdavel.ramazon_taqvim;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import obsatix.Constant;
import obsatix.MyAdaptor;
import obsatix.Utils;

public class Fragment3RamadanTimes extends Fragment {

    ListView listView;
    ListView mylistview;
    String[] ramazon_date;
    String[] ramazon_dateDisplay;
    String[] ramazon_day;
    String[] ramazon_hafta_kuni;
    String[] ramazon_sahar;
    String[] ramazon_iftor;
    /**
     * Row models behind the list adapter, one per entry of ramazon_date, built in order from the
     * resource arrays.
     */
    List<RamazonTimeRowItem> rowItems;
    List<RamazonTimeRowItem> rowItems_link;
    RamazonTimeCustomAdapter adapter;
    MyAdaptor adaptor;
    private ArrayList<Constant> arraylist;

    /**
     * Name of the preferences file that holds the selected city; it is read in onCreateView and
     * written through editor_pref in changeCity.
     */
    public static String sharedPref = "CITY";

    SharedPreferences sp;
    SharedPreferences.Editor editor_pref;

    /**
     * Preference key for the selected city's index into city_names and the two delay arrays; it
     * reads as 0 when nothing has been saved yet.
     */
    public static String city = "CITYName";

    Button bt_city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ramadan_times, container, false);

        listView = (ListView) v.findViewById(R.id.listView123);
        bt_city = (Button) v.findViewById(R.id.buttonCity);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Preferences must be ready before changeTimeAccordingToCity runs at the end of this
        // method, because it reads the saved city from sp.
        sp = getActivity().getSharedPreferences(sharedPref,
                android.app.Activity.MODE_PRIVATE);
        editor_pref = sp.edit();

        // Per-city minute offsets stored as integer strings, indexed like R.array.city; each must
        // parse with Integer.parseInt, or the time rebuild throws NumberFormatException.
        time_delaySehar = getActivity().getResources().getStringArray(
                R.array.time_delay_sahar);
        time_delayIFtor = getActivity().getResources().getStringArray(
                R.array.time_delay_iftor);

        ramazon_dateDisplay = getActivity().getResources().getStringArray(R.array.months_uz);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(Utils.Interstitial);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The interstitial is shown from onAdLoaded, so it appears the moment loading finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequest);

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest0 = new AdRequest.Builder().addTestDevice(Utils.Banner)
                .build();
        mAdView.loadAd(adRequest0);

        bt_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogCity();
            }
        });

        // A new list is made each time the view is created, because changeTimeAccordingToCity
        // appends without clearing; this keeps rows from doubling when the view is recreated.
        rowItems = new ArrayList<RamazonTimeRowItem>();

        city_names = getActivity().getResources().getStringArray(
                R.array.city);

        // These arrays are read together by index i, so ramazon_day, ramazon_hafta_kuni,
        // ramazon_sahar, ramazon_iftor and months_uz each need at least as many entries as
        // ramazon_date, and the alarm loop needs at least 30.
        ramazon_date = getResources().getStringArray(R.array.ramazon_date);
        ramazon_day = getResources().getStringArray(R.array.ramazon_day);
        ramazon_hafta_kuni = getResources()
                .getStringArray(R.array.ramazon_hafta_kuni);
        ramazon_sahar = getResources().getStringArray(R.array.ramazon_sahar);
        ramazon_iftor = getResources().getStringArray(R.array.ramazon_iftor);

        mylistview = (ListView) v.findViewById(R.id.list);

        // Runs last because it needs sp, city_names, the delay arrays, bt_city, mylistview and the
        // per-day arrays, all set above.
        changeTimeAccordingToCity();
        return v;
    }
    /**
     * Builds the rows and alarms for the saved city, and throws ArrayIndexOutOfBoundsException if
     * the stored index is outside city_names or the delay arrays. Example: with a sahar delay of 5
     * and an iftor delay of -3, a day with sahar "04:10" and iftor "19:40" shows "04:15" and
     * "19:37".
     */
    public void changeTimeAccordingToCity(){

        int position = sp.getInt(city, 0);
        String cityChangeName = city_names[position];

        bt_city.setText(cityChangeName);
        String time_delaySeharPosition = time_delaySehar[position];
        String time_delayIFtorPosition = time_delayIFtor[position];

        int time_delaySeharPlus = Integer.parseInt(time_delaySeharPosition);
        int time_delayIFtorPlus = Integer.parseInt(time_delayIFtorPosition);

        for (int i = 0; i < ramazon_date.length; i++) {
            String single_daySahar = ramazon_sahar[i];
            String single_dayuIftor = ramazon_iftor[i];
            RamazonTimeRowItem item = new RamazonTimeRowItem(
                    ramazon_dateDisplay[i], ramazon_hafta_kuni[i],
                    changeTime(single_daySahar, time_delaySeharPlus),
                    changeTime(single_dayuIftor, time_delayIFtorPlus),
                    ramazon_day[i]);
            rowItems.add(item);
        }

        adapter = new RamazonTimeCustomAdapter(
                getActivity(), rowItems,Fragment3RamadanTimes.this);
        mylistview.setAdapter(adapter);

        // All 60 request codes are cancelled first so that alarms from the previous city do not
        // fire alongside the new ones.
        for (int i = 0; i < 60; i++) {
            removeOldAlarm(i);
        }

        // Sahar alarms use request codes 0 to 29 with m = 0, and iftor alarms use 30 to 59 with m
        // = 1. Distinct codes keep the 60 PendingIntents from replacing each other; for i = 4 the
        // codes are 4 and 34.
        for (int i = 0; i < 30; i++) {
            String strTime = changeTime(ramazon_sahar[i], time_delaySeharPlus);
            String today = ramazon_date[i];
            long longtime = convertTimeForAlarm(strTime, today);

            resetAlarm(0, longtime, i);
            String strTimeI = changeTime(ramazon_iftor[i], time_delayIFtorPlus);
            long longtimeI = convertTimeForAlarm(strTimeI, today);
            resetAlarm(1, longtimeI, i + 30);
        }
    }
    /**
     * Saves the chosen index, then rebuilds rows and alarms as changeTimeAccordingToCity does, but
     * takes the index from the dialog instead of preferences. commit writes synchronously, so the
     * choice is stored before the alarms are rescheduled.
     */
    public void changeCity(int positionIndex) {

        editor_pref.putInt(city, positionIndex);
        editor_pref.commit();

        String time_delaySeharPosition = time_delaySehar[positionIndex];
        String time_delayIFtorPosition = time_delayIFtor[positionIndex];

        int time_delaySeharPlus = Integer.parseInt(time_delaySeharPosition);
        int time_delayIFtorPlus = Integer.parseInt(time_delayIFtorPosition);

        String cityChangeName = city_names[positionIndex];
        bt_city.setText(cityChangeName);

        // rowItems lives on between city changes, so without clearing it each change would append
        // another full set of rows.
        rowItems.clear();

        for (int i = 0; i < ramazon_date.length; i++) {
            String single_daySahar = ramazon_sahar[i];
            String single_dayuIftor = ramazon_iftor[i];
            RamazonTimeRowItem item = new RamazonTimeRowItem(
                    ramazon_dateDisplay[i], ramazon_hafta_kuni[i],
                    changeTime(single_daySahar, time_delaySeharPlus),
                    changeTime(single_dayuIftor, time_delayIFtorPlus),
                    ramazon_day[i]);
            rowItems.add(item);
        }


        // A new adapter is set on the list so that it shows the rebuilt rows.
        adapter = new RamazonTimeCustomAdapter(
                getActivity(), rowItems, Fragment3RamadanTimes.this);
        mylistview.setAdapter(adapter);

        for (int i = 0; i < 60; i++) {
            removeOldAlarm(i);
        }

        for (int i = 0; i < 30; i++) {
            String strTime = changeTime(ramazon_sahar[i], time_delaySeharPlus);

            String today = ramazon_date[i];
            long longtime = convertTimeForAlarm(strTime, today);

            resetAlarm(0, longtime, i);
            String strTimeI = changeTime(ramazon_iftor[i], time_delayIFtorPlus);
            long longtimeI = convertTimeForAlarm(strTimeI, today);
            resetAlarm(1, longtimeI, i + 30);

        }
    }

    /**
     * Cancels the alarm for request code k. The intent has no extras, yet it still matches,
     * because PendingIntent lookup ignores extras and compares the target class and the request
     * code. FLAG_UPDATE_CURRENT returns the existing PendingIntent or creates one, and then both
     * the alarm and the PendingIntent are cancelled.
     */
    void removeOldAlarm(int k) {
        AlarmManager alarmManager = (AlarmManager) getActivity()
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getActivity(), k, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Returns the index in ramazon_date whose parsed day equals today, or -1 if none does. Both
     * sides are set to local midnight with zero milliseconds, so compareTo gives 0 only for the
     * same day; if today matches the fourth entry, the result is 3.
     */
    int giveTodaysPosition() {
        Calendar original = Calendar.getInstance();
        original.setTimeInMillis(System.currentTimeMillis());
        original.set(Calendar.HOUR_OF_DAY, 0);
        original.set(Calendar.MINUTE, 0);
        original.set(Calendar.SECOND, 0);
        original.set(Calendar.MILLISECOND, 0);
        Date originalDate = original.getTime();

        for (int i = 0; i < ramazon_date.length; i++) {
            String dateText = ramazon_date[i];
            Date date = parseDate(dateText);
            int result = date.compareTo(originalDate);
            if (result == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds minutes to an "HH:mm" time and returns it in the same format, wrapping
     * past midnight. For example, "04:10" plus 5 gives "04:15", and "23:50" plus 15 gives "00:05".
     */
    public String changeTime(String strTime, int minutes) {
        Date d = null;

        // The parsed Date falls on the epoch day, so adding minutes may roll the day, but
        // formatting with HH:mm keeps only the hour and minute. A negative offset moves the time
        // back: "04:10" with -15 gives "03:55". A ParseException is caught and printed.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            d = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MINUTE, minutes);

        return formatter.format(c.getTime());
    }

    /**
     * Schedules one wakeup broadcast to MyBroadcastReceiver with m in the extra "m", under request
     * code r_id, so a later call with the same code replaces it. The time is first moved earlier
     * by MainActivity.DeductTime; any time that is still in the past after that shift is skipped,
     * so earlier days get no alarm.
     */
    public void resetAlarm(int m, long timeInmili, int r_id) {
        AlarmManager alarmManager = (AlarmManager) getActivity()
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
        intent.putExtra("m", m);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getActivity(), r_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long now = System.currentTimeMillis();

        timeInmili = timeInmili - MainActivity.DeductTime;

        if (timeInmili > now) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInmili, pendingIntent);

        }
    }

    /**
     * Parses a "day Month year" string split on whitespace. Only "May" maps to Calendar.MAY;
     * every other month name becomes Calendar.APRIL.
     */
    public Date parseDate(String dateText) {

        // Needs at least three whitespace-separated tokens; fewer throw
        // ArrayIndexOutOfBoundsException, and a non-numeric day or year throws
        // NumberFormatException.
        String[] parts = dateText.split("\\s+");

        int day = Integer.parseInt(parts[0]);
        int month = Calendar.APRIL;
        if (parts[1].equals("May"))
            month = Calendar.MAY;
        int year = Integer.parseInt(parts[2]);

        // Starts from the current instant in the default time zone, and every time field is zeroed
        // to give local midnight. The Calendar is lenient, so an out-of-range day rolls forward:
        // day 31 with April becomes the first of May.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, year);
        today.set(Calendar.MONTH, month);
        today.set(Calendar.DAY_OF_MONTH, day);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTime();
    }

    /**
     * Same parsing as parseDate, but returns the Calendar rather than a Date.
     */
    public Calendar parseCalendar(String dateText) {
        // Returning the Calendar lets convertTimeForAlarm read the year, month and day fields
        // directly.
        String[] parts = dateText.split("\\s+");

        int day = Integer.parseInt(parts[0]);
        int month = Calendar.APRIL;
        if (parts[1].equals("May"))
            month = Calendar.MAY;
        int year = Integer.parseInt(parts[2]);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, year);
        today.set(Calendar.MONTH, month);
        today.set(Calendar.DAY_OF_MONTH, day);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Combines the date of dateText with the hour and minute of strTime into epoch milliseconds in
     * the default time zone.
     */
    public long convertTimeForAlarm(String strTime, String dateText) {
        // Only the year, month and day come from this Calendar; the hour and minute come from
        // strTime, so "19:42" gives 19:42:00.000 local time on the parsed day.
        Calendar day = parseCalendar(dateText);
        Date d = null;

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            d = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // A fresh Calendar is filled field by field, and seconds and milliseconds are set to 0 so
        // that no part of the current instant carries into the alarm time.
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.YEAR, day.get(Calendar.YEAR));
        alarm.set(Calendar.MONTH, day.get(Calendar.MONTH));
        alarm.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH));
        alarm.set(Calendar.HOUR_OF_DAY, hour);
        alarm.set(Calendar.MINUTE, minute);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);

        return alarm.getTimeInMillis();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Lists R.array.city in a single-choice dialog and passes the tapped position straight to
     * changeCity, so both delay arrays must stay in the same order as that array.
     */
    public void showDialogCity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sizning shahar: ");
        String[] cityList = getActivity().getResources().getStringArray(R.array.city);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < cityList.length; i++) {

            arrayAdapter.add(cityList[i]);
        }

        // Cancel only closes the dialog; the saved city and the alarms stay as they were.
        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        changeCity(which);
                        Toast.makeText(
                                getActivity(),
                                getResources().getString(R.string.sizning_shahar) + " " + strName,
                                Toast.LENGTH_SHORT).show();
                    }
                });
        builder.show();
    }

    private void restart() {
        AlarmManager alarmManager = (AlarmManager) getActivity()
                .getSystemService(Context.ALARM_SERVICE);
        getActivity().finish();
    }

    /**
     * The title is set here, once the host activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_section3));
    }


    /**
     * Display names from R.array.city; the saved index picks the button label from here and the
     * matching offsets from the delay arrays.
     */
    String[] city_names;

    String[] time_delaySehar;
    String[] time_delayIFtor;

    private InterstitialAd mInterstitialAd;

    private static boolean isTrackingOrientation;
    private static SensorListener orientationListener;

    /**
     * Nested fragment that inflates the prayer-time layout and loads the same banner and
     * interstitial ads. Its static isTrackingOrientation and orientationListener hide the outer
     * class's fields of the same names, and because they are static they are shared by every
     * instance.
     */
    public static class Fragment2PrayerTimes extends Fragment {
        private static boolean isTrackingOrientation;
        private SimpleAdapter timetableView;
        /**
         * The initial capacity of 7 only sizes the backing array; the list starts empty.
         */
        private ArrayList<HashMap<String, String>> timetable = new ArrayList<>(7);
        private InterstitialAd mInterstitialAd;
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View v = inflater.inflate(R.layout.prayer_time_fragment, container, false);
            this.view = v;

            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(Utils.Interstitial);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
            mInterstitialAd.loadAd(adRequest);

            AdView mAdView = (AdView) v.findViewById(R.id.adView);
            AdRequest adRequest0 = new AdRequest.Builder().addTestDevice(Utils.Banner)
                    .build();
            mAdView.loadAd(adRequest0);

            return v;
        }


        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.main, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        private static SensorListener orientationListener;

        private void startTrackingOrientation() {
            // Only register once; remember whether registration succeeded
            if (!isTrackingOrientation) {
                SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

                // A false result leaves the flag unset, so a later call tries to register again.
                isTrackingOrientation = sensorManager.registerListener(orientationListener, SensorManager.SENSOR_ORIENTATION);
            }
        }

        public void updateTodaysTimetableAndNotification() {
        }
    }
}
