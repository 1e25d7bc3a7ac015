/*
 * Shows a fixed list of love and flirting messages in an animated list under a banner ad, and lets
 * the user share, copy or favorite each message. onCreateView inflates the layout and opens the
 * FAVORITEMESSAGES preferences file. It then builds the message list, hands it to the inner
 * CustomAdapter and applies the list transition effect. The adapter builds each row on demand, and
 * its click handlers use the fragment's shared preferences objects. Favorites added from any row
 * therefore land in one stored string plus a counter, and each row's icon is chosen from that
 * string when the row is drawn.
 */
package valmevo.loveimages.Fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import valmevo.loveimages.R;
import valmevo.loveimages.myanimation.jazzylistview.JazzyHelper;
import valmevo.loveimages.myanimation.jazzylistview.JazzyListView;

import java.util.ArrayList;

/**
 * Holds the views and preference handles that onCreateView assigns and that the inner adapter's
 * row handlers read later, so those fields must be set before the adapter is attached.
 */
public class FlirtingTexts extends Fragment{
    View rootView;
    JazzyListView listView;
    /**
     * Rows query this handle for FAVORITE_MESSAGES to choose each favorite icon and to detect
     * repeats.
     */
    SharedPreferences shfObject;
    /**
     * One editor is shared by every row; each favorite click puts two values through it and
     * commits after each.
     */
    SharedPreferences.Editor shfEditorObject;
    /**
     * Default effect id, also used as the fallback when restoring state. setupJazziness applies it
     * to the list on every create.
     */
    private int mCurrentTransitionEffect = JazzyHelper.FAN;
/**
 * Banner view taken from the inflated layout; a default ad request is loaded into it on each
 * create.
 */
private AdView mAdView;

    /**
     * Records the effect in mCurrentTransitionEffect and applies it to listView, which must
     * already be assigned or this call throws a NullPointerException.
     */
    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        listView.setTransitionEffect(mCurrentTransitionEffect);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment returns the view for the
        // framework to add.
        rootView = inflater.inflate(R.layout.datingtips, container, false);
        // Replaces the host activity's title whenever this list is created.
        getActivity().setTitle("Love Messages");
        // Every row reads and writes this file through the same object.
        shfObject=getActivity().getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // The editor is created once here and reused by all rows, so edits from different rows go
        // through the same object.
        shfEditorObject=shfObject.edit();
        mAdView = rootView.findViewById(R.id.adView);
        // A default request with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        listView=rootView.findViewById(R.id.listView);
        // Messages in display order; a row's position indexes straight into this list. Favorites
        // are matched by exact characters, so near copies that differ only in case count as
        // separate messages. Examples are the two 'wipe the smile' lines ('I receive' and 'i
        // receive') and the two 'best portion' lines ('His' and 'his').
        ArrayList<String> listItem=new ArrayList<String>();
        listItem.add("You have no idea how much I want you right now...not to mention how I want you...and where I want you.");
        listItem.add("Your body is so incredibly gorgeous all I wanna do is explore every tiny square inch of it.");
        listItem.add("I can't wait to feel you in all the right ways in all the right places.");
        listItem.add("I love the feel of your lips on mine when we kiss...the best part is knowing the rest of you will be touching me at the same time!");
        listItem.add("Tonight I'm going to work my way all around your body, extra slowly until you can't take it any longer...Then...I'll take it as long as you got it.");
        listItem.add("I love it when you roll your tongue around my nipples and then exhale slowly with that hot damp breath of yours...makes me shudder inside.");
        listItem.add("I am sooo hungry right now...thing is...I don't want food.");
        listItem.add("I love all the sounds we make when there's nothing between us");
        listItem.add("MMmmmm I love it when I can feel your heartbeat pounding everywhere I touch you.");
        listItem.add("Oh god how I love that feeling when my whole body tightens up...how I enter into another world when I'm with you.");
        listItem.add("I want to be your teardrop. Born in your eyes, live on your cheeks, and die on your lips.");
        listItem.add("If you stood in front of a mirror holding 11 roses; you will see 12 of the most beautiful things in this word.");
        listItem.add("Hey last time I looked at my keyboard, I noticed that 'U' and 'I' are always together.");
        listItem.add("If you wake up in a red room with no windows or doors don't panic you're in my heart.");
        listItem.add("Go out at night and count the stars That's how many years I'll wait for you.");
        listItem.add("I'm not flirting. I'm just being extra nice to someone who is extra attractive.");
        listItem.add("I can't taste my lips, could you do it for me?");
        listItem.add("You may fall from the sky, you may fall from a tree, but the best way to fall...Is in love with me.");
        listItem.add("If you were a tear , I would never cry in fear of losing you.");
        listItem.add("I know milk does good for the body but DAMN how much did you drink?");
        listItem.add("If I had a star for every time you brightened my day, I'd have a galaxy in my hand");
        listItem.add("I love every bone in your body, especially mine.");
        listItem.add("Hi,I'm writing a phone book, can I have your number?");
        listItem.add("Hi,I'm bisexual. I'd like to BUY you a drink...and then get sexual.");
        listItem.add("Which is easier? You getting into those tight jeans or me getting you out of them?");
        listItem.add("Your smile must be a black hole, nothing can escape its pull.");
        listItem.add("If I could rearrange the alphabet, I'd put 'U' and 'I' together.");
        listItem.add("If flowers were dreams that would last forever, I would pick the most beautiful ones to send to you.");
        listItem.add("You smell like trash..... Can I take you out?");
        listItem.add("I'd explain it to you, but your brain would explode");
        listItem.add("Everything about you turns me on...I just can't get the thought of you out of my head!");
        listItem.add("What are you wearing right now?");
        listItem.add("I can never wipe the smile off my face when I receive a message from you.");
        listItem.add("Can you please stop being so hot?  It's really distracting.");
        listItem.add("I am thirsty, when can I see you?");
        listItem.add("I am tired of sending you texts or speaking on phone. Why do not you come here and sit on the top of me?");
        listItem.add("You're hot, but I'm gonna make you work for this.");
        listItem.add("Mess up my bed with me");
        listItem.add("I was just thinking about how stunning you looked last night...Hot damn!");
        listItem.add("I adore how naughty you are...have any more surprises for me?");
        listItem.add("You look so familiar...I think I saw you somewhere, probably in my dreams.");
        listItem.add("If I had a candy bar for every time I thought of you, I would be fat, but still sad and missing you!");
        listItem.add("You might fall from a mountain,Or you might fall from a tree,But the perfect way for you to fall,Is to fall in love with me.");
        listItem.add("Damn, you're sooo sweet, baby, I believe I could give up sugar for life!");
        listItem.add("You are so wonderful, just like a Bounty, an amazing piece of paradise on Earth!");
        listItem.add("I'm wondering...do you believe in love at first sight, or should I walk by one more time?");
        listItem.add("You know, I saw you in my dreams last night, you looked so hot!");
        listItem.add("I am not flirting with you, I am just being extra sweet to somebody who is too much attractive.");
        listItem.add("Come here and take off my lip gloss, cowboy.");
        listItem.add("I can never wipe the smile off my face when i receive a message from you.");
        listItem.add("Have I told you today how cute you are? Because you are cute :)");
        listItem.add("I am kinda like a candy bar.Mostly sweetness but occasionally a little nuts.");
        listItem.add("How is Miss Universe doing?");
        listItem.add("You're so cute.It's annoying.");
        listItem.add("You looked so beautiful yesterday...You made me forget what i was going to say!");
        listItem.add("I wish you were here right now.I miss you too much.");
        listItem.add("Every night I go home crying because I'll have to wait untill tomorrow to see you again.");
        listItem.add("Can't wait untill tomorrow,because I bet that you get more and more beautiful everyday.");
        listItem.add("The shortest word for me is 'I',the sweetest word for me is 'Love',the only word for me is 'you!'");
        // Words in this message and in the 'Any man who can drive' message are joined by
        // non-breaking spaces. They only match stored favorites that contain those same
        // characters, not ordinary spaces.
        listItem.add("A\u00a0flower\u00a0cannot\u00a0blossom\u00a0without\u00a0sunshine,\u00a0and\u00a0man\u00a0cannot\u00a0live\u00a0without\u00a0love.");
        listItem.add("Never close your lips to those whom you have opened your heart.");
        listItem.add("The best and most beautiful things in the world cannot be seen or even touched. They must be felt with the heart.");
        listItem.add("I would rather have had one breath of her hair, one kiss from her mouth, one touch of her hand, than eternity without it.");
        listItem.add("Let him kiss me with the kisses of his mouth: for thy love is better than wine.");
        listItem.add("A kiss is a lovely trick designed by nature to stop speech when words become superfluous.");
        listItem.add("Any\u00a0man\u00a0who\u00a0can\u00a0drive\u00a0safely\u00a0while\u00a0kissing\u00a0a\u00a0pretty\u00a0girl\u00a0is\u00a0simply\u00a0not\u00a0giving\u00a0the\u00a0 kiss\u00a0the\u00a0attention\u00a0it\u00a0deserves.");
        listItem.add("Love is made by two people, in different kinds of solitude. It can be in a crowd, but in an oblivious crowd.");
        listItem.add("The best portion of a good man's life, His little, nameless, unremembered acts, Of kindness and of love.");
        listItem.add("Love to faults is always blind, Always is to joy inclined, Lawless, winged, and unconfined, And breaks all chains from every mind.");
        listItem.add("To love a person is to learn the song that is in their heart, and to sing it to them when they have forgotten.");
        listItem.add("The best portion of a good man's life, his little, nameless, unremembered acts, of kindness and of love.");
        // The activity context goes to the adapter for inflating rows and showing toasts.
        CustomAdapter adapter=new CustomAdapter(getActivity(),listItem);
        listView.setAdapter(adapter);
        // When the fragment is recreated, the effect comes back under "transition_effect", or 9 if
        // that key is absent; either way it is applied to the list.
        if (savedInstanceState!=null){
            mCurrentTransitionEffect=savedInstanceState.getInt("transition_effect",JazzyHelper.FAN);
        }
        setupJazziness(mCurrentTransitionEffect);
        return rootView;
    }
    /**
     * Inner, non-static adapter: it reaches shfObject, shfEditorObject, startActivity and
     * getActivity on the enclosing fragment, so it can only be built from a FlirtingTexts
     * instance.
     */
    public class CustomAdapter extends BaseAdapter{
        Context mContext;
        ArrayList<String> listItem;
        public CustomAdapter(Context context,ArrayList<String> listItem){
            this.mContext=context;
            this.listItem=listItem;
        }
        @Override
        public int getCount() {
            // One row per message; an empty list gives an empty list view.
            return listItem.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        /**
         * Inflates a new row on every call instead of reusing the passed view, so the text, icon
         * and all three listeners are always set fresh for this position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view= inflater.inflate(R.layout.allcontect, null);
            TextView tipsText = view.findViewById(R.id.tips);
            ImageView imgButtonCopyText=view.findViewById(R.id.imgcopy);
            ImageView imgShareText=view.findViewById(R.id.imgshare);
            ImageView favo=view.findViewById(R.id.imgFavorite);
            tipsText.setText(listItem.get(position));
            // Shows the favorite icon when the message occurs anywhere in the stored string (a
            // substring check). The icon therefore reflects saves made from any row and from
            // earlier runs, since the string persists in preferences.
            if (shfObject.getString("FAVORITE_MESSAGES","").contains(listItem.get(position))){
                favo.setImageResource(R.mipmap.favorite_yes);
            }else {
                favo.setImageResource(R.mipmap.favorite_no);
            }
            imgShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a plain-text ACTION_SEND intent carrying the message plus a trailing
                    // newline, wrapped in a chooser titled 'Send Via'.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, listItem.get(position) +"\n");
                    startActivity(Intent.createChooser(sendIntent, "Send Via"));
                }
            });
            // Each click rereads the stored string and counter, so it sees favorites committed
            // from other rows. A new favorite is appended and the counter raised. For example,
            // with nothing stored, favoriting 'Mess up my bed with me' stores 'Mess up my bed with
            // me*@#&' and moves the count from 0 to 1.
            favo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String favoriteTexts = shfObject.getString("FAVORITE_MESSAGES", "");
                    // Number of saved favorites, read as 0 when the key was never written.
                    int num = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0);
                    // Already present by substring match: nothing is written and the counter keeps
                    // its value.
                    if (favoriteTexts.contains(listItem.get(position))) {
                        Toast.makeText(mContext,"This Thought is already in Favorite",Toast.LENGTH_LONG).show();
                    }
                    else {
                        // favorites are stored as one string, each entry followed by "*@#&"
                        String data = favoriteTexts + listItem.get(position) + "*@#&";
                        shfEditorObject.putString("FAVORITE_MESSAGES", data);
                        // Text and counter are written in two separate synchronous commits, text
                        // first.
                        shfEditorObject.commit();
                        Toast.makeText(mContext,"Quote added to Favorite",Toast.LENGTH_LONG).show();
                        shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", num+1);
                        shfEditorObject.commit();
                        // Updates only this row's icon; other rows showing the same text pick up
                        // the change when they are redrawn.
                        favo.setImageResource(R.mipmap.favorite_yes);
                    }
                }
            });
            imgButtonCopyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the message as plain text through the activity's clipboard service
                    // and confirms it with a short toast.
                    ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(listItem.get(position));
                    Toast.makeText(getActivity(),"Text Copied",Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }
    }
}
