package norlatro.kids.opposites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Start screen: the app's title and two buttons that open Learn and Quiz by their actions. It
 * stays below them, so back from either returns here.
 */
public class Dashboard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/CFRiseofNations.ttf");
		((TextView) findViewById(R.id.dashboard_title)).setTypeface(face);

		openOnClick(R.id.learn_button, MyConstants.CLASS_MAINACTIVITY, face);
		openOnClick(R.id.quiz_button, MyConstants.CLASS_QUIZACTIVITY, face);
	}

	private void openOnClick(int buttonId, final String action, Typeface face) {
		Button button = (Button) findViewById(buttonId);
		button.setTypeface(face);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(action);
				startActivity(intent);
			}
		});
	}
}
