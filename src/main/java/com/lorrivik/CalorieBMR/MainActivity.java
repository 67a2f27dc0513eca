/*
 * Collects a person's weight, height, sex, age and activity level, then shows two basal-metabolism
 * estimates, their activity-adjusted values and a sentence on how many days the activity
 * difference takes to burn one kilogram or pound. Entry fields accept no keystrokes: click and
 * touch listeners open a DialogSaisie prefilled with the field's text, and its ready listener
 * writes the formatted value back and calls AfficheInfo. AfficheInfo reads every field, stores it
 * in Generic and ClassPreferences, and converts to kilograms and centimetres; AfficheMetabolisme
 * then computes with ClassCalculCalories, and AfficheConclusion builds the sentence. The unit
 * spinners convert displayed values using PtypeMesurePoids and PtypeMesureTaille as the unit the
 * fields currently hold, and the static DisplayDialog flag lets only one input dialog be open at a
 * time. Banner and interstitial ads and analytics events run alongside.
 */
package com.lorrivik.CalorieBMR;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MainActivity extends Activity {

	/**
	 * Pounds per kilogram: ConvertKgToLb(70) = 70 × 2.2046 ≈ 154.3 lb, and ConvertLbToKg divides
	 * by the same factor.
	 */
	public final double CONV_POIDS = 2.20462262185;
	public final double CONV_TAILLE = 0.032808399;
	/**
	 * Centimetres per foot, used together with CONV_TAILLE_POUCE (centimetres per inch) in
	 * ConvertFtToCm.
	 */
	public final double CONV_TAILLE_FT = 30.48;
	public final double CONV_TAILLE_POUCE = 2.54;
	/**
	 * Inches per centimetre; ConvertCmToFt and ConvertCmToPouceTaille multiply by it, then split
	 * the inches by CONV_TAILLE_NB_FT, the inches in a foot.
	 */
	public final double CONV_TAILLE_CM = 0.393701;
	public final double CONV_TAILLE_NB_FT = 12;
	/**
	 * Divided by the daily calorie difference in AfficheConclusion to get a number of days;
	 * CALORIE_KG is used when the weight spinner is on its first entry, CALORIE_POUND otherwise.
	 */
	public final int CALORIE_KG = 8000;
	public final int CALORIE_POUND = 3500;

	/**
	 * Ad unit for the banner built in LoadAdMob; the next one is for the interstitial built in
	 * LoadAdMobLarge.
	 */
	private String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private String MY_AD_UNIT_ID_LARGE = "ca-app-pub-0000000000000000/0000000001";

	/**
	 * Set to true when any input dialog opens and back to false in every ready listener, whether
	 * the dialog was confirmed or not. All click and touch listeners check it first, so a touch
	 * that opens a dialog keeps the click that follows from opening a second one. Being static, it
	 * is shared by all instances of the activity.
	 */
	private static boolean DisplayDialog = false;
	private RelativeLayout layoutPub;
	// Pour afficher la pub
	private AdView adView;

	private InterstitialAd interstitial;

	/**
	 * Unit the weight fields currently hold: 0 kilograms, 1 pounds, 2 stones plus pounds, matching
	 * the weight spinner positions. The weight spinner listener converts from this unit to the
	 * newly chosen one before overwriting it, and AfficheInfo uses it to convert the entry to
	 * kilograms.
	 */
	private int PtypeMesurePoids = 0;
	/**
	 * Height unit the fields hold, 0 centimetres or 1 feet and inches; it plays the same role as
	 * PtypeMesurePoids for the height spinner.
	 */
	private int PtypeMesureTaille = 0;
	
	/**
	 * Application context used for every ClassPreferences load and save.
	 */
	private Context context;

	final Handler updateHandler = new Handler();

	// Init of UI component
	private LinearLayout EnterInfos;
	private Spinner ChoixPoids;
	private Spinner ChoixTaille;
	private Spinner ChoixSexe;
	private Spinner ChoixActiviter;

	private TableLayout TL_PoidsType1;
	private TableLayout TL_PoidsTypeStones;

	private EditText Epoids;
	private EditText Epoidstones;
	private EditText EpoidstonesLbs;
	private EditText Etaille;
	private EditText EAge;
	private EditText EtailleFt;
	private EditText EtaillePouce;

	private Button buttonReset;

	// End of UI component

	private float poidsSaisie;
	/**
	 * Values parsed from the fields by GetInfosSaisie; AfficheInfo then replaces poidsSaisie with
	 * kilograms and TailleSaisieCm with centimetres before they reach ClassCalculCalories.
	 */
	private float TailleSaisieCm;
	private int AgeSaisie;
	private int tailleFt;
	private float taillePouce;

	private String UnitePoids;

	/**
	 * Field whose dialog is open. The click and touch listeners set it and the ready listeners
	 * write the confirmed value into it, so it must point to the field being edited when ready is
	 * called.
	 */
	private TextView TextViewSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = getApplicationContext();
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		// Set screen name.
		// Where path is a String representing the screen name.
		t.setScreenName("Home");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		View layoutMain = findViewById(R.id.MainXML);
		// Vertical gradient between two fixed colours, painted behind the whole main layout.
		GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xffc7e46e, 0xffe0f4a3 });
		gd.setCornerRadius(0f);
		layoutMain.setBackgroundDrawable(gd);
		// Load last setting
		layoutPub = (RelativeLayout) findViewById(R.id.PubContentAdmobMain);
		// Fills the Generic settings that the spinner selections and field texts below are
		// restored from, so it must run before them.
		ClassPreferences.LoadDailyCalorieSettings(context);

		// init UI element
		EnterInfos = (LinearLayout) findViewById(R.id.EnterInfos);
		ChoixPoids = (Spinner) findViewById(R.id.ChoixPoids);
		ChoixTaille = (Spinner) findViewById(R.id.ChoixTaille);
		ChoixSexe = (Spinner) findViewById(R.id.ChoixSexe);
		ChoixActiviter = (Spinner) findViewById(R.id.ChoixActiviter);
		TL_PoidsType1 = (TableLayout) findViewById(R.id.TL_PoidsType1);
		TL_PoidsTypeStones = (TableLayout) findViewById(R.id.TL_PoidsTypeStone);
		Epoidstones = (EditText) findViewById(R.id.poidstones);
		EpoidstonesLbs = (EditText) findViewById(R.id.poidstonesLbs);

		buttonReset = (Button) findViewById(R.id.buttonReset);

		ArrayAdapter<String> adapterPoids = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterPoids.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterPoids.add(getString(R.string.EPoidsKgSelect));
		adapterPoids.add(getString(R.string.EPoidsLbsSelect));
		adapterPoids.add(getString(R.string.EPoidsStone));
		ChoixPoids.setAdapter(adapterPoids);
		// The spinner and PtypeMesurePoids are set to the same saved unit, so when the spinner
		// reports its initial selection the weight listener sees no unit change and converts
		// nothing.
		ChoixPoids.setSelection(Generic.Unit_Weight);
		PtypeMesurePoids = Generic.Unit_Weight;

		ArrayAdapter<String> adapterTaille = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterTaille.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterTaille.add(getString(R.string.ETailleCm));
		adapterTaille.add(getString(R.string.ETailleFt));
		ChoixTaille.setAdapter(adapterTaille);
		ChoixTaille.setSelection(Generic.Unit_Measurement);
		// Set to the restored height unit, as for the weight, so the first height-spinner callback
		// keeps the restored feet and inches.
		PtypeMesureTaille = Generic.Unit_Measurement;

		ArrayAdapter<String> adapterSexe = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterSexe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterSexe.add(getString(R.string.TextSexeM));
		adapterSexe.add(getString(R.string.TextSexeF));

		ChoixSexe.setAdapter(adapterSexe);
		// Position 0 is the male entry and 1 the female one, in the order added above;
		// ChangeBackGround and ClassCalculCalories read the position, not the text.
		ChoixSexe.setSelection(Generic.sexe);
		ArrayAdapter<String> adapterActiviter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterActiviter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterActiviter.add(getString(R.string.TextActiviteSedentaire));
		adapterActiviter.add(getString(R.string.TextActivitePeuActif));
		adapterActiviter.add(getString(R.string.TextActiviteActif));
		adapterActiviter.add(getString(R.string.TextActiviteTresActif));
		adapterActiviter.add(getString(R.string.TextActiviteSportif));
		ChoixActiviter.setAdapter(adapterActiviter);
		// The activity positions 0 to 4 follow the order added above and are passed as is to
		// GetMetabolismeActif.
		ChoixActiviter.setSelection(Generic.activity);

		Epoids = (EditText) findViewById(R.id.poids);
		Etaille = (EditText) findViewById(R.id.taille);
		EAge = (EditText) findViewById(R.id.age);
		EtailleFt = (EditText) findViewById(R.id.tailleFt);
		EtaillePouce = (EditText) findViewById(R.id.taillePouce);
		// Init EditText and Button Handler

		buttonReset.setOnClickListener(mClickResetValue);

		// Each entry field gets a click listener, a touch listener and the key listener that
		// accepts nothing, so its value changes only through the dialog. Saved values are shown
		// only when positive, since the conversion helpers return an empty string otherwise.
		Epoids.setOnClickListener(mClickInfosSaisieWithMaj);
		Epoids.setOnTouchListener(mTouchListenerShowInputDialog);
		Epoids.setKeyListener(mKeyDesactiver);
		// Epoids holds kilograms or pounds only; with the stone unit saved, the two stone fields
		// below show the weight instead.
		if (Generic.weight > 0 && Generic.Unit_Weight < 2)
			Epoids.setText(FloatToString(Generic.weight));

		Epoidstones.setOnClickListener(mClickInfosSaisieWithMajInt);
		Epoidstones.setOnTouchListener(mTouchListenerShowInputDialogMajInt);
		Epoidstones.setKeyListener(mKeyDesactiver);
		if (Generic.weightSt > 0)
			Epoidstones.setText(IntToString(Generic.weightSt));

		// The pounds part of a stone weight may carry a decimal, so it uses the decimal ready
		// listener like Epoids, while the stone count goes through OnReadyListenerInt.
		EpoidstonesLbs.setOnClickListener(mClickInfosSaisieWithMaj);
		EpoidstonesLbs.setOnTouchListener(mTouchListenerShowInputDialogWithMaj);
		EpoidstonesLbs.setKeyListener(mKeyDesactiver);
		if (Generic.weightlb > 0)
			EpoidstonesLbs.setText(FloatToString(Generic.weightlb));

		Etaille.setOnClickListener(mClickInfosSaisieWithMaj);
		Etaille.setOnTouchListener(mTouchListenerShowInputDialog);
		Etaille.setKeyListener(mKeyDesactiver);
		if (Generic.heightCm > 0)
			Etaille.setText(FloatToString(Generic.heightCm));
		
		EtailleFt.setOnClickListener(mClickInfosSaisieWithMajIntTaille);
		EtailleFt.setOnTouchListener(mTouchListenerShowInputDialogMajIntTaille);
		EtailleFt.setKeyListener(mKeyDesactiver);
		if (Generic.heightpied > 0)
			EtailleFt.setText(IntToString(Generic.heightpied));

		EtaillePouce.setOnClickListener(mClickInfosSaisieWithMajTaille);
		EtaillePouce.setOnTouchListener(mTouchListenerShowInputDialogWithMajTaille);
		EtaillePouce.setKeyListener(mKeyDesactiver);
		if (Generic.heightpouce > 0)
			EtaillePouce.setText(FloatToString(Generic.heightpouce));

		EAge.setOnClickListener(mClickInfosSaisieWithMajInt);
		EAge.setOnTouchListener(mTouchListenerShowInputDialogInt);
		EAge.setKeyListener(mKeyDesactiver);
		if (Generic.age > 0)
			EAge.setText(IntToString(Generic.age));

		// Spinner listeners are attached only after every field is filled, so the callbacks for
		// the initial selections find the restored values in place and recalculate from them.
		ChoixPoids.setOnItemSelectedListener(mChangePoidslistener);
		ChoixTaille.setOnItemSelectedListener(mChangeTaillelistener);
		ChoixSexe.setOnItemSelectedListener(mChangeSexelistener);
		ChoixActiviter.setOnItemSelectedListener(mChangeActivitylistener);

		Button buttonMarketRate = (Button) findViewById(R.id.buttonMarketRate);
		buttonMarketRate.setOnClickListener(mClickMarketRate);
		Button Link = (Button) findViewById(R.id.buttonMarket);
		Link.setOnClickListener(mClickMarketPub);

		Button LinkCalorie = (Button) findViewById(R.id.buttonMarketCalorie);
		LinkCalorie.setOnClickListener(mClickMarketPubCalorie);
		// Detect large tablets, then load admob pub
		try {
			// Tablet_10 ends true only on API 13 or later with an extra-large screen, and any
			// exception while checking falls back to false. LoadAdMob picks the leaderboard size
			// when it is true and the banner size otherwise.
			Generic.Tablet_10 = (Build.VERSION.SDK_INT >= 13);

			if (Generic.Tablet_10)
				Generic.Tablet_10 = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		} catch (Exception e) {
			Generic.Tablet_10 = false;
		}
		LoadAdMob();
	}

	// Declare enum of different types to track each item.
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
						// roll-up tracking.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

	/**
	 * Trackers are created lazily by getTracker and cached here, one per TrackerName.
	 */
	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	public static int GENERAL_TRACKER = 0;
	private static final String PROPERTY_ID = "UA-00000000-0";

	/**
	 * Returns the cached tracker for trackerId, creating it on first request: APP_TRACKER from
	 * PROPERTY_ID, GLOBAL_TRACKER from the global_tracker XML and any other name from the
	 * ecommerce_tracker XML. Synchronized so two callers cannot both miss the cache and create two
	 * trackers for one name.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PROPERTY_ID) : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.ecommerce_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroy the AdView object.
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics start and stop reports pair with onStart and onStop so the time the screen
		// is visible is tracked.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onPause() {
		// The banner is paused before the activity's own pause handling runs.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any exception from resuming the banner is swallowed so the activity still resumes.
		try {
			// Resume the AdView.
			adView.resume();
		}catch(Exception e){
			
		}
	}

	/**
	 * Picks the dialog title from the field id. Both height fields share one title, and the weight
	 * and stone-count fields share another. Age has its own title, while the inch field and any
	 * other id, such as the stone pounds field, get an empty title.
	 */
	private String getTittleDialogSaisie(View v) {
		return (v.getId() == R.id.taille) ? getString(R.string.ETextTaille) : 
			(v.getId() == R.id.tailleFt) ? getString(R.string.ETextTaille) :
				(v.getId() == R.id.taillePouce) ? "": 
				(v.getId() == R.id.poids) ? getString(R.string.ETextPoids) : 
				(v.getId() == R.id.poidstones) ? getString(R.string.ETextPoids) : (v.getId() == R.id.age) ? getString(R.string.ETextAge) : "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns false after handling; the information item shows a dialog whose second
		// button opens the store page through vopenLinkAndroidMarket.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {

		case R.id.menuinformation:
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setIcon(R.drawable.infos);
			ad.setTitle(R.string.menu_information);
			ad.setMessage(R.string.contenu_info);
			// The positive button needs no action, because an AlertDialog closes itself when one
			// of its buttons is pressed.
			ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ad.setNegativeButton(getString(R.string.Boutonvote), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					vopenLinkAndroidMarket(getString(R.string.linkMarketCalorieBMR));
				}
			});
			ad.show();
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Chooses the frame behind the entry area from the sex spinner: cadrem for position 0 and
	 * cadref for any other.
	 */
	private void ChangeBackGround() {

		if (ChoixSexe.getSelectedItemPosition() == 0) {

			EnterInfos.setBackgroundDrawable(getResources().getDrawable(R.drawable.cadrem));
		} else {

			EnterInfos.setBackgroundDrawable(getResources().getDrawable(R.drawable.cadref));
		}
	}
	
	/**
	 * Parses every field and writes each value to Generic, saving it through ClassPreferences
	 * straight away, so an empty or unparsable field is stored as 0. Only the weight handling
	 * depends on the unit, and the stone count and pounds remainder are saved only in stone mode.
	 */
	private void GetInfosSaisie() {
		poidsSaisie = StringToFloat(Epoids.getText().toString());
		int poidsStone = StringToInt(Epoidstones.getText().toString());
		TailleSaisieCm = StringToFloat(Etaille.getText().toString());
		Generic.heightCm = TailleSaisieCm;
		ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_HEIGHT_CM);

		tailleFt = StringToInt(EtailleFt.getText().toString());
		Generic.heightpied = tailleFt;
		ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_HEIGHT_PIED);

		taillePouce = StringToFloat(EtaillePouce.getText().toString());
		Generic.heightpouce = taillePouce;
		ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_HEIGHT_POUCE);

		AgeSaisie = StringToInt(EAge.getText().toString());
		Generic.age = AgeSaisie;
		ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_AGE);

		// In pound mode the entered pounds are stored unconverted in Generic.weight, the same key
		// as kilograms; Generic.Unit_Weight tells which unit that value is in.
		if (PtypeMesurePoids == 1) {
			Generic.weight = poidsSaisie;
			// Save weight
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_WEIGHT);
		}
		else if (PtypeMesurePoids == 2) {
			// In stone mode the single weight value is stored as 0, and the weight is kept in the
			// stone count and pounds remainder instead.
			Generic.weight = 0;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_WEIGHT);
			float poidsStoneLbs = StringToFloat(EpoidstonesLbs.getText().toString());
			Generic.weightSt = poidsStone;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_WEIGHT_ST);
			Generic.weightlb = poidsStoneLbs;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_WEIGHT_LB);
		}
		else 
		{
			Generic.weight = poidsSaisie;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_WEIGHT);
		}
	}

	/**
	 * Central refresh, called by every ready listener, every spinner listener and the reset
	 * button. It saves the fields, converts weight to kilograms and height to centimetres, shows
	 * the results and sends analytics events.
	 */
	private void AfficheInfo() {
		// Read here as well because GetInfosSaisie keeps its stone count in a local variable.
		int poidsStone = StringToInt(Epoidstones.getText().toString());
		GetInfosSaisie ();
		UnitePoids = "";
		
		// UnitePoids gets the pound label in both pound and stone modes, and the kilogram label
		// otherwise.
		if(PtypeMesurePoids >= 1)
			UnitePoids = " " + getString(R.string.EPoidsLbs);
		else if (PtypeMesurePoids <= 0)
			UnitePoids = " " + getString(R.string.EPoidsKg);

		// Conversion runs only when some weight was entered; otherwise poidsSaisie stays 0. For
		// example, 154 lb in pound mode becomes 154 / 2.2046 ≈ 69.9 kg, and in stone mode the
		// kilograms come from ClassPoids built from the stone count and pounds remainder.
		if (poidsSaisie > 0 || poidsStone > 0) {
			if (PtypeMesurePoids == 1) {
				// On convertis les livres en kilogrammes
				poidsSaisie = ConvertLbToKg(poidsSaisie);
			} else if (PtypeMesurePoids == 2) {
				float poidsStoneLbs = StringToFloat(EpoidstonesLbs.getText().toString());
				ClassPoids oClassPoids = new ClassPoids(poidsStone, poidsStoneLbs);
				poidsSaisie = oClassPoids.Kgs;
			}
		}

		// In feet mode, with either height positive, the centimetre value is replaced from the
		// feet and inches fields, e.g. 5 ft 10 in = 5 × 30.48 + 10 × 2.54 = 177.8 cm. In
		// centimetre mode TailleSaisieCm stays as parsed.
		if (TailleSaisieCm > 0 || tailleFt > 0) {
			if (PtypeMesureTaille == 1)
				TailleSaisieCm = ConvertFtToCm(tailleFt, taillePouce);
		}

		AfficheMetabolisme();
		try {
			Tracker t = getTracker(TrackerName.APP_TRACKER);

				// Events are sent only when both a weight and an age are present. Any tracking
				// exception is swallowed, so it cannot undo or stop the refresh that has already
				// run.
				if ((poidsSaisie > 0 || poidsStone > 0) && AgeSaisie > 0) {
				// Build and send an Event.
				t.send(new HitBuilders.EventBuilder().setCategory("Saisie age").setAction("Age : " + IntToString(AgeSaisie)).setLabel("Saisie").setValue(1)
						.build());
				if (ChoixSexe.getSelectedItemPosition() == 0) {
					// Build and send an Event.
					t.send(new HitBuilders.EventBuilder().setCategory("Saisie sexe").setAction("Hommes").setLabel("Saisie").setValue(1).build());
				} else {
					// Build and send an Event.
					t.send(new HitBuilders.EventBuilder().setCategory("Saisie sexe").setAction("Femmes").setLabel("Saisie").setValue(1).build());
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Builds ClassCalculCalories from the sex position, age, centimetres and kilograms prepared by
	 * AfficheInfo, so it must be called after those conversions.
	 */
	private void AfficheMetabolisme() {
		ClassCalculCalories oClassCalculCalories = new ClassCalculCalories(ChoixSexe.getSelectedItemPosition(), AgeSaisie, TailleSaisieCm,
					poidsSaisie);

		TextView FormuleHarrisText = (TextView) findViewById(R.id.FormuleHarrisText);
		TextView FormuleHarrisActifText = (TextView) findViewById(R.id.FormuleHarrisActifText);
		TextView FormuleBlackText = (TextView) findViewById(R.id.FormuleBlackText);
		TextView FormuleBlackTextActif = (TextView) findViewById(R.id.FormuleBlackTextActif);

		double MBHarris = oClassCalculCalories.GetFormuleHarrisBenedict();
		double MBBlack = oClassCalculCalories.GetFormuleDeBlack();
		// Results are truncated to whole calories, and IntToStringResult shows a dash whenever a
		// result is 0 or less.
		FormuleHarrisText.setText(IntToStringResult((int) MBHarris));
		FormuleBlackText.setText(IntToStringResult((int) MBBlack));

		// Each basal value is scaled for the selected activity position by GetMetabolismeActif.
		double MBHarrisActif = oClassCalculCalories.GetMetabolismeActif((float) MBHarris, ChoixActiviter.getSelectedItemPosition());
		double MBBlackActif = oClassCalculCalories.GetMetabolismeActif((float) MBBlack, ChoixActiviter.getSelectedItemPosition());

		FormuleHarrisActifText.setText(IntToStringResult((int) MBHarrisActif));
		FormuleBlackTextActif.setText(IntToStringResult((int) MBBlackActif));

		// The conclusion uses only the GetFormuleHarrisBenedict pair; the other formula is only
		// displayed.
		AfficheConclusion(MBHarris, MBHarrisActif);

	}

	/**
	 * The gap between active and basal calories is the daily amount attributed to activity, and
	 * the days shown are the calories per unit of weight divided by it. Example: basal 1600 and
	 * active 2200 give 600, so 8000 / 600 = 13.3, shown as 13 days per kilogram, or 3500 / 600 =
	 * 5.8, shown as 5 days per pound.
	 */
	private void AfficheConclusion(double Calories, double CaloriesActif) {
		double difCalorie = CaloriesActif - Calories;
		String text;
		// Stays 0 when the gap is not positive, which also keeps the division from running with a
		// zero divisor.
		int nbreJour = 0;
		// Only spinner position 0 counts as kilograms, so stone mode uses the pound figures.
		if (ChoixPoids.getSelectedItemPosition() == 0) {
			// Kg
			if (difCalorie > 0)
				nbreJour = (int) (CALORIE_KG / difCalorie);
			text = getString(R.string.Text1Kg);
		} else {
			// pound
			if (difCalorie > 0)
				nbreJour = (int) (CALORIE_POUND / difCalorie);
			text = getString(R.string.Text1pound);
		}

		// The format arguments are, in order, the basal calories as a double, the activity label,
		// the unit sentence and the day count; the conclusion string's placeholders must match
		// those types and that order.
		String conclusion = String.format(getString(R.string.conclusion), Calories, ChoixActiviter.getSelectedItem().toString(), text, nbreJour);
		TextView TextConclusion = (TextView) findViewById(R.id.TextConclusion);
		TextConclusion.setText(conclusion);
	}

	/**
	 * Each store button sends a Link Market event naming its target, then opens its link.
	 */
	public OnClickListener mClickMarketRate = new OnClickListener() {
		public void onClick(View v) {

			Tracker t = getTracker(TrackerName.APP_TRACKER);
			// Build and send an Event.
			t.send(new HitBuilders.EventBuilder().setCategory("Link Market").setAction("Rate the App").setLabel("Open").setValue(1).build());
			vopenLinkAndroidMarket(getString(R.string.linkMarketCalorieBMR));

		}
	};

	/**
	 * Opens the link with ACTION_VIEW in a new task. If no installed app can handle it,
	 * startActivity throws ActivityNotFoundException and an alert with the link error message is
	 * shown instead.
	 */
	private void vopenLinkAndroidMarket(String StrLink) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrLink));

		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(marketIntent);

		} catch (ActivityNotFoundException e) {
			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle(getString(R.string.app_name));
			ad.setMessage(getString(R.string.linkMarketError));
			ad.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.show();
		}
	}

	public OnClickListener mClickMarketPub = new OnClickListener() {
		public void onClick(View v) {

			Tracker t = getTracker(TrackerName.APP_TRACKER);
			// Build and send an Event.
			t.send(new HitBuilders.EventBuilder().setCategory("Link Market").setAction("Link Market Weigh-In").setLabel("Open").setValue(1).build());
			vopenLinkAndroidMarket(getString(R.string.linkMarket));
		}
	};

	public OnClickListener mClickMarketPubCalorie = new OnClickListener() {
		public void onClick(View v) {

			Tracker t = getTracker(TrackerName.APP_TRACKER);
			// Build and send an Event.
			t.send(new HitBuilders.EventBuilder().setCategory("Link Market").setAction("Link Market Calorie Counter").setLabel("Open").setValue(1).build());
			vopenLinkAndroidMarket(getString(R.string.linkMarketCalorie));

		}
	};

	/**
	 * Opens the decimal input dialog on click, prefilled with the field's current text, unless a
	 * dialog is already open.
	 */
	public OnClickListener mClickInfosSaisieWithMaj = new OnClickListener() {
		public void onClick(View v) {

			if (!DisplayDialog) {
				DisplayDialog = true;
				TextViewSelected = (TextView) v;

				String Titre = getTittleDialogSaisie(v);
				String ValeurSaisie = TextViewSelected.getText().toString();
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListener(),MainActivity.this);
				Diag.show();

			}
		};
	};

	/**
	 * Opens the decimal dialog as soon as the finger goes down. Returning false lets the view keep
	 * handling the touch, and the click that follows finds DisplayDialog already true.
	 */
	public OnTouchListener mTouchListenerShowInputDialog = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_DOWN) {

				DisplayDialog = true;

				TextViewSelected = (TextView) v;

				String Titre = getTittleDialogSaisie(v);
				String ValeurSaisie = TextViewSelected.getText().toString();
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListener(),MainActivity.this);
				Diag.show();

			}
			return false;
		}
	};

	/**
	 * Touch handler for the age field: it behaves like the decimal handler, but the result goes
	 * through OnReadyListenerInt, so the age is stored as a whole number.
	 */
	public OnTouchListener mTouchListenerShowInputDialogInt = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_DOWN) {
				DisplayDialog = true;
				TextViewSelected = (TextView) v;

				String ValeurSaisie = TextViewSelected.getText().toString();
				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerInt(),MainActivity.this);
				Diag.show();

			}
			return false;
		}
	};

	/**
	 * Ready listener for whole-number fields. A confirmed value is truncated, e.g. "5.9" becomes
	 * "5". Zero or unparsable input clears the field; either way the results are recalculated.
	 */
	private class OnReadyListenerInt implements DialogSaisie.ReadyListener {
		public void ready(Boolean bValider, String Valeur) {
			if (bValider) {
				// Parsed as a float, so input such as 5.9 or 5,9 is accepted before truncation.
				float val = StringToFloat(Valeur);
				if (val != 0) {
					TextViewSelected.setText(String.format("%d", (int)val));
				} else
					TextViewSelected.setText("");
				AfficheInfo();
			}
			// Cleared even on cancel, so the fields can open a dialog again.
			DisplayDialog = false;

		}
	}

	/**
	 * Ready listener for decimal fields. A confirmed value is shown with one decimal in the
	 * default locale, e.g. 72.46 becomes 72.5, and the locale may use a comma that StringToFloat
	 * accepts when the field is read back. Zero or unparsable input clears the field, and the
	 * results are recalculated in either case.
	 */
	private class OnReadyListener implements DialogSaisie.ReadyListener {
		public void ready(Boolean bValider, String Valeur) {
			if (bValider) {
				float val = StringToFloat(Valeur);
				if (val != 0) {
					TextViewSelected.setText(String.format("%.01f", val));
				} else
					TextViewSelected.setText("");
				AfficheInfo();
			}
			DisplayDialog = false;

		}
	}

	/**
	 * Clears every entry field and resets activity to the first level, then AfficheInfo stores
	 * the cleared fields as 0 and refreshes the results. Also requests an interstitial, which is
	 * shown as soon as it loads.
	 */
	private OnClickListener mClickResetValue = new OnClickListener() {
		public void onClick(View v) {
			LoadAdMobLarge();
			Epoids.setText("");
			Epoidstones.setText("");
			EpoidstonesLbs.setText("");
			Etaille.setText("");
			EtailleFt.setText("");
			EtaillePouce.setText("");
			EAge.setText("");
			// If this actually changes the selection, the activity spinner listener also fires
			// later, saving the level and refreshing once more.
			ChoixActiviter.setSelection(0);
			AfficheInfo();
		}
	};

	/**
	 * ConvertLbToKg and ConvertKgToLb are inverses: 154.3 lb and 70 kg map to each other.
	 */
	public float ConvertLbToKg(float f) {
		return (float) (f / CONV_POIDS);
	}

	public float ConvertKgToLb(float f) {
		return (float) (f * CONV_POIDS);
	}

	public float ConvertPouceToCm(float f) {
		return (float) (f * CONV_TAILLE_POUCE);
	}

	public float ConvertCmToPouce(float f) {
		return (float) (f / CONV_TAILLE_POUCE);
	}

	/**
	 * Feet and inches to centimetres; the inches part may be fractional since it is a float.
	 */
	public float ConvertFtToCm(float Ft, float Pouce) {
		return (float) (Ft * CONV_TAILLE_FT + Pouce * CONV_TAILLE_POUCE);
	}

	/**
	 * Centimetres to whole feet: 177.8 cm × 0.393701 = 70.0 in, and 70 / 12 = 5.83, truncated to
	 * 5.
	 */
	public int ConvertCmToFt(float f) {
		float temp = (float) (f * CONV_TAILLE_CM);
		return (int) (temp / CONV_TAILLE_NB_FT);
	}

	/**
	 * Inches left after the whole feet: for 177.8 cm, 70.0 − 5 × 12 = 10.0 in, so together with
	 * ConvertCmToFt the pair reads 5 ft 10 in.
	 */
	public float ConvertCmToPouceTaille(float f) {
		float temp = (float) (f * CONV_TAILLE_CM);
		int temp2 = (int) (temp / CONV_TAILLE_NB_FT);
		return (float) (temp - temp2 * CONV_TAILLE_NB_FT);

	}

	/**
	 * Shows the table for kilograms and pounds or the stone table, converts what the fields hold
	 * from PtypeMesurePoids to the chosen unit, records the new unit, saves it and refreshes.
	 * Choosing the unit already in use converts nothing.
	 */
	private OnItemSelectedListener mChangePoidslistener = new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

			TextView T = (TextView) findViewById(R.id.TextpoidsMesure);

			if (position == 0) {

				TL_PoidsType1.setVisibility(View.VISIBLE);
				TL_PoidsTypeStones.setVisibility(View.GONE);
				T.setText(R.string.EPoidsKg);
				if (PtypeMesurePoids == 1) {
					// On convertis les livres en kilogrammes
					Epoids.setText(FloatToString(ConvertLbToKg(StringToFloat(Epoids.getText().toString()))));
				} else if (PtypeMesurePoids == 2) {
					// On convertis les stones en kilogrammes
					int poids_Stone = StringToInt(Epoidstones.getText().toString());
					float poids_lbs = StringToFloat(EpoidstonesLbs.getText().toString());

					ClassPoids oClassPoids = new ClassPoids(poids_Stone, poids_lbs);
					// The stone-to-kilogram result is formatted directly, so in comma locales it
					// may hold a comma, which StringToFloat later accepts.
					Epoids.setText(String.format("%.01f", oClassPoids.Kgs));
				}
				PtypeMesurePoids = 0;
			} else if (position == 1) {
				TL_PoidsType1.setVisibility(View.VISIBLE);
				TL_PoidsTypeStones.setVisibility(View.GONE);
				T.setText(R.string.EPoidsLbs);

				if (PtypeMesurePoids == 0) {
					// On convertis les kilogrammes en livres
					Epoids.setText(FloatToString(ConvertKgToLb(StringToFloat(Epoids.getText().toString()))));
				} else if (PtypeMesurePoids == 2) {
					// On convertis les stones en livres
					int poids_Stone = StringToInt(Epoidstones.getText().toString());
					float poids_lbs = StringToFloat(EpoidstonesLbs.getText().toString());

					ClassPoids oClassPoids = new ClassPoids(poids_Stone, poids_lbs);
					Epoids.setText(FloatToString(oClassPoids.Livres));
				}
				PtypeMesurePoids = 1;
			} else if (position == 2) {
				TL_PoidsType1.setVisibility(View.GONE);
				TL_PoidsTypeStones.setVisibility(View.VISIBLE);

				// The one-argument ClassPoids is used when the field held pounds and the form with
				// true when it held kilograms; each fills the whole stone count and pounds
				// remainder shown in the two stone fields.
				float epoids = StringToFloat(Epoids.getText().toString());
				ClassPoids oClassPoids = null;
				if (PtypeMesurePoids == 1) {
					oClassPoids = new ClassPoids(epoids);
				} else if (PtypeMesurePoids == 0) {
					oClassPoids = new ClassPoids(epoids, true);
				}
				// Null only when stone mode was already active, which leaves the stone fields as
				// they are.
				if (oClassPoids != null) {
					Epoidstones.setText(IntToString(oClassPoids.Stone));
					EpoidstonesLbs.setText(FloatToString(oClassPoids.LbsRemaining));
				}
				PtypeMesurePoids = 2;
			}
			// Saved as the spinner position, so Generic.Unit_Weight uses the same 0/1/2 codes as
			// PtypeMesurePoids.
			Generic.Unit_Weight = position;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_UNIT_WEIGHT);
			AfficheInfo();

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	/**
	 * Switches between the centimetre row and the feet-and-inches row, converting the visible
	 * height only when the unit really changes (e.g. 177.8 cm becomes 5 ft and 10.0 in). It then
	 * saves the unit and refreshes.
	 */
	private OnItemSelectedListener mChangeTaillelistener = new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			TextView T = (TextView) findViewById(R.id.TextTailleMesure);
			TableRow TableRowCm = (TableRow) findViewById(R.id.TableRowCm);
			TableRow TableRowFt = (TableRow) findViewById(R.id.TableRowFt);
			if (position == 0) {
				TableRowCm.setVisibility(View.VISIBLE);
				TableRowFt.setVisibility(View.GONE);
				T.setText(R.string.ETailleCm);
				if (PtypeMesureTaille == 1) {
					// On convertit les pieds et pouces en centimètres
					int valFt = StringToInt(EtailleFt.getText().toString());
					float valPouce = StringToFloat(EtaillePouce.getText().toString());
					Etaille.setText(FloatToString(ConvertFtToCm(valFt, valPouce)));
					// Updated only inside the conversion branch, so reselecting the current unit
					// leaves the fields and the state alone.
					PtypeMesureTaille = 0;
				}
			} else {
				TableRowCm.setVisibility(View.GONE);
				TableRowFt.setVisibility(View.VISIBLE);
				T.setText(R.string.ETailleFt);
				if (PtypeMesureTaille == 0) {
					// On convertit les centimètres en pieds et pouces
					float tailleCm = StringToFloat(Etaille.getText().toString());
					EtailleFt.setText(IntToString(ConvertCmToFt(tailleCm)));
					EtaillePouce.setText(FloatToString(ConvertCmToPouceTaille(tailleCm)));
					PtypeMesureTaille = 1;
				}
			}
			Generic.Unit_Measurement = position;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_MEASURE);
			AfficheInfo();

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	/**
	 * Stores the sex position, repaints the entry frame to match it and recalculates.
	 */
	private OnItemSelectedListener mChangeSexelistener = new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			Generic.sexe = position;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_SEXE);
			ChangeBackGround();
			AfficheInfo();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	};
	/**
	 * Stores the activity level and recalculates the active values and the conclusion.
	 */
	private OnItemSelectedListener mChangeActivitylistener = new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			Generic.activity = position;
			ClassPreferences.SaveDailyCalorieInfos(context, Constantes.SAVE_KEY_ACTIVITY);
			AfficheInfo();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	};
	// Key listener accepting no characters, so fields are only edited through the input dialog
	public NumberKeyListener mKeyDesactiver = new NumberKeyListener() {
		// 0 equals InputType.TYPE_NULL, so no input method edits the field directly.
		@Override
		public int getInputType() {
			// no input type
			return 0;
		}

		@Override
		protected char[] getAcceptedChars() {
			// An empty set, so every key is rejected.
			return new char[] {};
		}
	};

	/**
	 * Turns a decimal comma into a point, e.g. 72,5 becomes 72.5; it is applied both when parsing
	 * and in FloatToString.
	 */
	public String parseLocalNum(String num) {
		// french locales use comma separated numbers.
		// however parsers and cursors want the canonical scheme
		return num.replace(",", ".");

	}

	/**
	 * Returns 0 for empty, null or unparsable text, because any exception leaves f at its initial
	 * 0; a comma decimal is accepted through parseLocalNum.
	 */
	public float StringToFloat(String s) {
		float f = 0;
		try {
			if (s == "")
				s = "0";
			f = Float.parseFloat(parseLocalNum(s));
		} catch (Exception e) {
		}
		return f;

	}

	/**
	 * Returns 0 for empty or unparsable text. No comma handling is done, and text with a decimal
	 * part such as 5.9 fails Integer.parseInt, giving 0; the whole-number ready listeners write
	 * only integer text, so dialog input never reaches that case.
	 */
	public int StringToInt(String s) {
		int f = 0;
		try {
			if (s == "")
				s = "0";
			f = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return f;

	}

	/**
	 * Zero or negative values give an empty string, so unset fields stay blank. Positive values
	 * get one decimal, with any comma turned into a point, e.g. 154.32 becomes 154.3.
	 */
	public String FloatToString(float f) {
		String s = "";
		try {
			if (f > 0)
				s = parseLocalNum(String.format("%.01f", f));
		} catch (Exception e) {
			s = parseLocalNum(String.format("%.01f", 0));
		}
		return s;

	}

	/**
	 * Whole-number counterpart of FloatToString, also blank for 0 or less.
	 */
	public String IntToString(int f) {
		String s = "";
		try {
			if (f > 0)
				s = String.format("%d", f);
		} catch (Exception e) {
			s = String.format("%d", 0);
		}
		return s;

	}

	/**
	 * Result text for the formula fields: a positive value with the calorie unit appended, or a
	 * dash for 0 or less.
	 */
	public String IntToStringResult(int f) {
		String s = "";
		try {
			if (f > 0)
				s = String.format("%d", f) + " " + getString(R.string.unite);
			else
				s = "-";
		} catch (Exception e) {
			s = String.format("%d", 0);
		}
		return s;

	}

	/**
	 * Touch handler for the stone count. It assigns TextViewSelected on every touch event, then
	 * opens the whole-number dialog on finger-up when no dialog is open; returning false keeps the
	 * view's normal touch handling.
	 */
	public OnTouchListener mTouchListenerShowInputDialogMajInt = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			TextViewSelected = (TextView) v;
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_UP) {
				DisplayDialog = true;
				String ValeurSaisie = TextViewSelected.getText().toString();
				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerInt(),MainActivity.this);
				Diag.show();

			}
			return false;
		};
	};

	/**
	 * Decimal counterpart used by the stone pounds field, opening a dialog with OnReadyListener on
	 * finger-up.
	 */
	public OnTouchListener mTouchListenerShowInputDialogWithMaj = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			TextViewSelected = (TextView) v;
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_UP) {
				DisplayDialog = true;

				String ValeurSaisie = TextViewSelected.getText().toString();

				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListener(),MainActivity.this);
				Diag.show();

			}
			return false;
		}
	};

	/**
	 * Click handler for the whole-number fields, the stone count and the age, opening the dialog
	 * with OnReadyListenerInt.
	 */
	public OnClickListener mClickInfosSaisieWithMajInt = new OnClickListener() {
		public void onClick(View v) {

			if (!DisplayDialog) {
				DisplayDialog = true;

				TextViewSelected = (TextView) v;
				String ValeurSaisie = TextViewSelected.getText().toString();

				String Titre = getTittleDialogSaisie(v);

				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerInt(),MainActivity.this);
				Diag.show();
			}
		}
	};

	/**
	 * Builds the banner, sized as a leaderboard on large tablets and as a banner otherwise, adds
	 * it to the ad container and starts loading it. Any failure is only logged.
	 */
	private void LoadAdMob() {
		try {
			adView = new AdView(this);
			adView.setAdUnitId(MY_AD_UNIT_ID);
			if (!Generic.Tablet_10)
				adView.setAdSize(AdSize.BANNER);
			else
				adView.setAdSize(AdSize.LEADERBOARD);// gestion de la taille de votre cadre de pub...
			
			layoutPub.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
			layoutPub.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.d(Constantes.LOG_TAG, "error LoadAdMob  : " + e.getMessage().toString());
		}
	}

	/**
	 * Called by the reset button. It creates a new interstitial on every call, starts loading it
	 * and shows it from onAdLoaded as soon as it arrives.
	 */
	private void LoadAdMobLarge() {
		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(MY_AD_UNIT_ID_LARGE);

			AdRequest adRequestLarge = new AdRequest.Builder().build();

			interstitial.loadAd(adRequestLarge);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					displayInterstitial();
				}

				public void onAdClosed() {
				}

			});
		} catch (Exception e) {
			Log.d(Constantes.LOG_TAG, "error LoadAdMobLarge  : " + e.getMessage().toString());
		}
	}

	/**
	 * Shows the interstitial only if it has finished loading.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	/**
	 * Like OnReadyListener, this recalculates even when the value is zero and the field has just
	 * been cleared.
	 */
	private class OnReadyListenerTaille implements DialogSaisie.ReadyListener {
		/**
		 * Inch values keep one decimal, e.g. 10.26 becomes 10.3, or 10,3 in comma locales.
		 */
		public void ready(Boolean bValider, String Valeur) {
			if (bValider) {
				float val = StringToFloat(Valeur);
				if (val != 0)
					TextViewSelected.setText(String.format("%.01f", val));
				else
					TextViewSelected.setText("");
				AfficheInfo();
			}
			DisplayDialog = false;

		}
	}
	
	/**
	 * Same behaviour as OnReadyListenerInt; used for the feet field.
	 */
	private class OnReadyListenerIntTaille implements DialogSaisie.ReadyListener {
		public void ready(Boolean bValider, String Valeur) {
			if (bValider) {
				float val = StringToFloat(Valeur);
				if (val != 0)
					TextViewSelected.setText(String.format("%d", (int) val));
				else
					TextViewSelected.setText("");
				AfficheInfo();
			}
			DisplayDialog = false;

		}
	}
	
	/**
	 * Click handler for the inch field, opening a decimal dialog with OnReadyListenerTaille.
	 */
	public OnClickListener mClickInfosSaisieWithMajTaille = new OnClickListener() {
		public void onClick(View v) {

			if (!DisplayDialog) {
				DisplayDialog = true;
				TextViewSelected = (TextView) v;

				String ValeurSaisie = TextViewSelected.getText().toString();
				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerTaille(), MainActivity.this);
				Diag.show();

			}
		};
	};
	
	/**
	 * Click handler for the feet field, opening a whole-number dialog with
	 * OnReadyListenerIntTaille.
	 */
	public OnClickListener mClickInfosSaisieWithMajIntTaille = new OnClickListener() {
		public void onClick(View v) {

			if (!DisplayDialog) {
				DisplayDialog = true;

				TextViewSelected = (TextView) v;
				String ValeurSaisie = TextViewSelected.getText().toString();

				String Titre = getTittleDialogSaisie(v);

				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerIntTaille(), MainActivity.this);
				Diag.show();
			}
		}
	};
	
	/**
	 * Finger-up touch handler for the feet field; like the other finger-up handlers, it sets
	 * TextViewSelected before checking the guard.
	 */
	public OnTouchListener mTouchListenerShowInputDialogMajIntTaille = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			TextViewSelected = (TextView) v;
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_UP) {
				DisplayDialog = true;
				String ValeurSaisie = TextViewSelected.getText().toString();
				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerIntTaille(), MainActivity.this);
				Diag.show();

			}
			return false;
		};
	};
	
	/**
	 * Finger-up touch handler for the inch field, using the decimal OnReadyListenerTaille.
	 */
	public OnTouchListener mTouchListenerShowInputDialogWithMajTaille = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			TextViewSelected = (TextView) v;
			if (!DisplayDialog && event.getAction() == MotionEvent.ACTION_UP) {
				DisplayDialog = true;

				String ValeurSaisie = TextViewSelected.getText().toString();

				String Titre = getTittleDialogSaisie(v);
				DialogSaisie Diag = new DialogSaisie(MainActivity.this, ValeurSaisie, Titre, new OnReadyListenerTaille(), MainActivity.this);
				Diag.show();

			}
			return false;
		}
	};

}
