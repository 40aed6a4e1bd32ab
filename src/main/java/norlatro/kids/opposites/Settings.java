/*
 * Shows a settings screen whose three checkboxes and interval spinner mirror string values in the
 * SharedPreferences file named MyConstants.SP_KEY. On creation each control is set from
 * LoadPreferences and then given a listener that writes each change back through SavePreferences.
 * The interval spinner and its label are visible only while autoplay is checked. setAutoInterval
 * shows them, restores the saved position and attaches the save listener. The home icon opens the
 * dashboard, and a banner ad follows the activity lifecycle.
 */
package norlatro.kids.opposites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity {
	/**
	 * Application context set in onCreate and used to load the font assets.
	 */
	private static Context context;
	TextView apintervaltv;
	Spinner voice_spinner, interval_spinner;
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		context=getApplicationContext();
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/CFRiseofNations.ttf");
		// face styles the header title and face1 styles the option labels.
		Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster.otf");
		
		((TextView)findViewById(R.id.soundtv)).setTypeface(face1, Typeface.BOLD);
		((TextView)findViewById(R.id.randomtv)).setTypeface(face1, Typeface.BOLD);
		((TextView)findViewById(R.id.autoplaytv)).setTypeface(face1, Typeface.BOLD);
		apintervaltv = ((TextView)findViewById(R.id.apintervaltv));
		apintervaltv.setTypeface(face1, Typeface.BOLD);
		
		final ImageView header_backiv = (ImageView) findViewById(R.id.header_leftiv);
		// The header's left icon is shown here as a home button.
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyConstants.CLASS_DASHBOARDACTIVITY);
				startActivity(intent);	
			}
		});

		final CheckBox soundcheckbox = (CheckBox) findViewById(R.id.soundcheckbox);
		// Flags are stored as "true"/"false" strings; a missing key reads as "", which falls to
		// the unchecked branch.
		String speaker = LoadPreferences("speaker");
		if(speaker != null){
			if(speaker.equals("true")){
				soundcheckbox.setChecked(true);
			}else{
				soundcheckbox.setChecked(false);
			}
		}else{
			soundcheckbox.setChecked(false);
		}
		
		// Each toggle is written at once, so leaving the screen needs no separate save step.
		soundcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					SavePreferences("speaker", "true");		
				}else{
					SavePreferences("speaker", "false");	
				}
			}
		});
		
		final CheckBox randomcheckbox = (CheckBox) findViewById(R.id.randomcheckbox);
		String random_prefs = LoadPreferences("random_prefs");
		if(random_prefs != null){
			if(random_prefs.equals("true")){
				randomcheckbox.setChecked(true);
			}else{
				randomcheckbox.setChecked(false);
			}
		}else{
			randomcheckbox.setChecked(false);
		}
	
		randomcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					SavePreferences("random_prefs", "true");		
				}else{
					SavePreferences("random_prefs", "false");	
				}
			}
		});
		
		final CheckBox autoplayCheckbox = (CheckBox) findViewById(R.id.autoplaycheckbox);
		interval_spinner = (Spinner) findViewById(R.id.interval_spinner);
	
		// Autoplay also decides whether the interval controls are shown: checked shows and fills
		// them, otherwise both are hidden.
		String autoplay = LoadPreferences("autoplay");
		if(autoplay != null){
			if(autoplay.equals("true")){
				autoplayCheckbox.setChecked(true);
				setAutoInterval();
			}else{
				autoplayCheckbox.setChecked(false);
				interval_spinner.setVisibility(View.GONE);
				apintervaltv.setVisibility(View.GONE);
			}
		}else{
			autoplayCheckbox.setChecked(false);
			interval_spinner.setVisibility(View.GONE);
			apintervaltv.setVisibility(View.GONE);
		}
		
		// Turning autoplay on re-runs setAutoInterval, which reapplies the saved interval and
		// replaces the spinner listener.
		autoplayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					SavePreferences("autoplay", "true");	
					setAutoInterval();
				}else{
					SavePreferences("autoplay", "false");
					interval_spinner.setVisibility(View.GONE);
					apintervaltv.setVisibility(View.GONE);
				}
			}
		});
		
		TextView header_name = (TextView) findViewById(R.id.header_name);
		header_name.setText("Settings");
		header_name.setTypeface(face, Typeface.BOLD);
		
		showAds();

	}

	private void showAds(){
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Saved intervals "5" to "9" map to spinner positions 0 to 4, so "7" selects position 2. Any
	 * other stored value, including the "" of a missing key, leaves the current selection.
	 */
	public void setAutoInterval(){
		interval_spinner.setVisibility(View.VISIBLE);
		apintervaltv.setVisibility(View.VISIBLE);
		String interval = LoadPreferences("interval");
		if(interval != null){
			if(interval.equals("5")){
				interval_spinner.setSelection(0);
			}else if(interval != null && interval.equals("6")){
				interval_spinner.setSelection(1);
			}else if(interval != null && interval.equals("7")){
				interval_spinner.setSelection(2);
			}else if(interval != null && interval.equals("8")){
				interval_spinner.setSelection(3);
			}else if(interval != null && interval.equals("9")){
				interval_spinner.setSelection(4);
			}
		}
		// Writes the reverse mapping, position p storing the string of p + 5; positions above 4
		// save nothing.
		interval_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	if(position == 0){
	        		SavePreferences("interval", "5");	
	        	}else if(position == 1){
	        		SavePreferences("interval", "6");
	        	}else if(position == 2){
	        		SavePreferences("interval", "7");
	        	}else if(position == 3){
	        		SavePreferences("interval", "8");
	        	}else if(position == 4){
	        		SavePreferences("interval", "9");
	        	}
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> arg0) {
	        }

	    });
	}
	
	@Override
	public void onResume(){
		if(adView != null) 
			adView.resume();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// The banner ad is paused, resumed and destroyed along with the activity.
		if(adView != null) 
			adView.destroy();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		if(adView != null) 
			adView.pause();
		super.onPause();
	}
	
	/**
	 * Writes one string value with commit, which saves synchronously before returning.
	 */
	public void SavePreferences(String key, String value){
		SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns the stored string for key, or "" when it has never been saved.
	 */
	public String LoadPreferences(String key){
		SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}
}
