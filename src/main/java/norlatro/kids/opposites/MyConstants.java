/*
 * Holds fixed data for the activities: the preference file name, the card names and labels, and
 * action strings for starting screens. picture_book and picture_book_text are parallel arrays of
 * 35 entries that MainActivity reads into lists indexed together. Each picture_book entry,
 * lowercased and split on "/", names two drawables and two raw sounds, and the text entry at the
 * same index is its label.
 */
package norlatro.kids.opposites;

public class MyConstants {

	//Developer Info
	public static final String DEV_ID ="ExampleDeveloper";
	/**
	 * Name of the SharedPreferences file read and written by MainActivity's SavePreferences and
	 * LoadPreferences.
	 */
	public static final String SP_KEY ="KidsOpposites";

	//Dashboard item's for ListView
	static String[] dashboard_items = new String[] { "my_first_flashcards", "picturebook", "nurseryrhymes", "nurseryrhymes2", "animalsabc", "animalsounds", "kidsquiz.animals", "more_apps" };
	
	//Picture book
	static String[] picture_book = new String[] {
		"Big/Small","Sharp/Blunt","Clean/Dirty","happy/sad",
		"Empty/Full","Slow/Fast","Fat/Thin","Front/Back",
		"good/bad","hard/soft","heavy/light","here/there",
		"high/low","hot/cold","left/right","day/night",
		"long_rope/short_rope","noisy/quiet","old/new_car","open/closed",
		"right_tick/wrong","rough/smooth","same/different","strong/weak",
		"sweet/sour","top/bottom","true_banana/false_banana","clean_messy/messy",
		"young/old_man","up/down","tall/short_man","safe/dangerous",
		"straight/crooked","wet/dry","rich/poor"};

    //Picture book
    static String[] picture_book_text = new String[] {
            "Big x Small","Sharp x Blunt","Clean x Dirty","Happy x Sad",
            "Empty x Full","Slow x Fast","Fat x Thin","Front x Back",
            "Good x Bad","Hard x Soft","Heavy x Light","Here x There",
            "High x Low","Hot x Cold","Left x Right","Day x Night",
            "Long x Short","Noisy x Quiet","Old x New","Open x Closed",
            "Right x Wrong","Rough x Smooth","Same x Different","Strong x Weak",
            "Sweet x Sour","Top x Bottom","True x False","Clean x Messy",
            "Young x Old","Up x Down","Tall x Short","Safe x Dangerous",
            "Straight x Crooked","Wet x Dry","Rich x Poor"};
	
	//APP NAMES
	public static final String APP_NAME ="norlatro.kids.opposites";
	/**
	 * These are passed to the Intent constructor as action strings; MainActivity opens the
	 * dashboard and settings screens this way.
	 */
	public static final String CLASS_DASHBOARDACTIVITY ="norlatro.kids.opposites.Dashboard";
	public static final String CLASS_MAINACTIVITY ="norlatro.kids.opposites.MainActivity";
	public static final String CLASS_QUIZACTIVITY ="norlatro.kids.opposites.Quiz";
	public static final String CLASS_SETTINGSACTIVITY ="norlatro.kids.opposites.Settings";
	public static final String CLASS_MOREAPPSACTIVITY ="norlatro.kids.opposites.MoreApps";

	//CARDS COUNTER
	public static final int MAX_CARDS = MyConstants.picture_book.length-1;
	
}
