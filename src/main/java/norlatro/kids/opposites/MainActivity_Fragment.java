/*
 * Renders one opposites card: a label in the custom font above two pictures named by the halves of
 * a "first/second" string. newInstance stores both strings as fragment arguments; onAttach caches
 * the context and loads the font, and onCreateView reads the arguments back and looks up the
 * drawables by name, relying on that earlier onAttach.
 */
package norlatro.kids.opposites;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

public class MainActivity_Fragment extends Fragment {
    ViewAnimator viewAnimator;
    Typeface face_textView;
    /**
     * Static, so every instance shares the context cached by the latest onAttach.
     */
    private static Context context;

    String picture,picture_text;

    /**
     * Arguments are kept in a Bundle that the framework restores when it recreates the fragment.
     */
    public static final MainActivity_Fragment newInstance(String picturebook, String picturebook_text) {
        MainActivity_Fragment f = new MainActivity_Fragment();
        Bundle bdl = new Bundle();
        bdl.putString("picture", picturebook);
        bdl.putString("picture_text", picturebook_text);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();

        face_textView = Typeface.createFromAsset(context.getAssets(), "fonts/CFRiseofNations.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        picture = getArguments().getString("picture");
        picture_text = getArguments().getString("picture_text");

        View v = inflater.inflate(R.layout.flashcards_fragment, container, false);

        TextView picture_tv1 = (TextView) v.findViewById(R.id.picture_tv_1);
        picture_tv1.setText(picture_text);
        picture_tv1.setTypeface(face_textView);

        // Resource names are lowercase, so "Big/Small" becomes "big" and "small" before the
        // drawable lookups.
        picture = picture.toLowerCase();

        ImageView picture_img1 = (ImageView) v.findViewById(R.id.picture_iv_1);
        int picture_resID1 = getResources().getIdentifier(picture.split("/")[0], "drawable", context.getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), picture_resID1);
        picture_img1.setImageBitmap(icon);

        ImageView picture_img2 = (ImageView) v.findViewById(R.id.picture_iv_2);
        // An entry with no "/" has no second half, and indexing it throws.
        int picture_resID2 = getResources().getIdentifier(picture.split("/")[1], "drawable", context.getPackageName());
        Bitmap icon1 = BitmapFactory.decodeResource(getResources(), picture_resID2);
        picture_img2.setImageBitmap(icon1);

        return v;
    }
}
