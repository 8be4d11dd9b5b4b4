package com.jalrenix.app.journal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.q;
import com.jalrenix.app.service.SuiteState;
import com.jalrenix.voice.R;

/**
 * The journal view.
 */
public class JournalView extends RelativeLayout implements View.OnClickListener {
	final String TAG = JournalView.class.getSimpleName();
	/** The description. */
	private TextView description;
	/** The right page. */
	private View rightPage;
	/** The previous page. */
	ImageView previousPage;
	/** The price. */
	private TextView price;
	/** The price image. */
	private ImageView priceImage;
	/** The description image. */
	private ImageView descriptionImage;
	/** The image. */
	private AntialiasingImageView content;
	/** The flag image. */
	AntialiasingImageView purchasedFlagImage;
	/** The animator for previous page natural flip off. */
	private q fadeAnimator;
	/** The fade animator listener. */
	private final com.b.a.b_2 animatorListener = new PreviewHideListener(this);
	/** The has next pages flag. */
	boolean hasNext;
	/** The has previous pages flag. */
	boolean hasPrev;
	/** The next button. */
	private View nextButton;
	/** The previous button. */
	private View prevButton;
	/** The page listener. */
	private JournalPageListener pageListener;
	/** The journal adapter. */
	private JournalAdapter journalAdapter;
	/** The fling detector. */
	private OnTouchListener touchListener = new JournalTouchListener(this);

	/**
	 * Constructor.
	 * @param context the context
	 * @param attrs the attributes
	 */
	public JournalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating here adds the children before onFinishInflate looks them up.
		inflate(context, R.layout.journal, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		rightPage = findViewById(R.id.right_page);
		// Right-page touches go through the gesture detector, which turns flings and taps into
		// page turns. The left page reacts to clicks only.
		rightPage.setOnTouchListener(touchListener);
		findViewById(R.id.left_page).setOnClickListener(this);
		
		content = (AntialiasingImageView)findViewById(R.id.content);
				
		previousPage = (ImageView)findViewById(R.id.previous_page);
		
		rightPage = findViewById(R.id.right_page);
		// The cache stays off; snapshotToPreviousPage builds and destroys it only for the moment
		// it needs a bitmap.
		rightPage.setDrawingCacheEnabled(false);
		
		price = (TextView)findViewById(R.id.price);
		price.setDrawingCacheEnabled(false);
		
		description = (TextView)findViewById(R.id.description);
		description.setDrawingCacheEnabled(false);
		
		priceImage = (ImageView)findViewById(R.id.price_image);
		descriptionImage = (ImageView)findViewById(R.id.description_image);
		
		nextButton = findViewById(R.id.next_button);
		prevButton = findViewById(R.id.prev_button);
		
		purchasedFlagImage = (AntialiasingImageView)findViewById(R.id.purchased_flag_image);
		
		fadeAnimator = q.a(previousPage, "alpha", 1f, 0f);
		// PreviewHideListener's b callback makes previousPage invisible again.
		fadeAnimator.a(animatorListener);
		fadeAnimator.a(500L);
		
		System.out.println("left    " + getLeft());
		
		// The first capture gives purchasedFlagImage a bitmap before any purchased page is shown.
		capturePurchasedFlag();
	}

	/**
	 * Capture the purchased flag.
	 */
	private void capturePurchasedFlag() {
		final View flag = findViewById(R.id.purchased_flag);
		flag.setDrawingCacheEnabled(true);
		
		// this line delays the capture until a later time when the view
		// is definitely layed out.
		flag.post(new PurchasedFlagSnapshotTask(this, flag));
	}
	/**
	 * Sets the text and captures the snapshot with delay.
	 * @param tv the text view
	 * @param iv the image view
	 * @param text the text to set
	 */
	private void setTextAndSnapshot(final TextView tv, final ImageView iv, final String text) {
		// The text changes now, but the image copy follows only after a post, so the two can
		// differ briefly.
		tv.setText(text);
		// this line delays the capture until a later time when the view
		// is definitely layed out.
		tv.post(new PriceSnapshotTask(this, tv, text, iv));
	}
	/**
	 * Capture the rightPage snapshot.
	 */
	public final void snapshotToPreviousPage() {
		// This must run before the page changes, so previousPage shows the old page over the new
		// one.
		rightPage.buildDrawingCache();
		Bitmap bmp = rightPage.getDrawingCache();
		if (bmp != null) {
			previousPage.setVisibility(View.VISIBLE);
			// createBitmap is used so previousPage does not keep the cache bitmap that
			// destroyDrawingCache releases below.
			previousPage.setImageBitmap(Bitmap.createBitmap(bmp));
		}
		fadeAnimator.a();
		rightPage.destroyDrawingCache();
	}
	/**
	 * Activate the previous page.
	 */
	final void goPrevious() {
		// The order matters: a snapshot taken after setPageInfo would capture the new page instead
		// of the old one.
		snapshotToPreviousPage();
		// ensureStopped steps back one suite unless the first suite is current, so at the start
		// this reloads the same page.
		journalAdapter.ensureStopped();
		setPageInfo(journalAdapter.loadPageInfo());
		if (pageListener != null) {
			pageListener.onPreviousPage();
		}
	}
	/**
	 * Activate the next page.
	 */
	final void goNext() {
		snapshotToPreviousPage();
		journalAdapter.ensureStarted();
		setPageInfo(journalAdapter.loadPageInfo());
		if (pageListener != null) {
			pageListener.onNextPage();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_page:
			if (hasPrev) {
				goPrevious();
			}
			break;
		case R.id.right_page:
			if (hasNext) {
				goNext();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * @param value sets the hasNext value, and displays or hides the next button
	 */
	public void setHasNext(boolean value) {
		hasNext = value;
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
		nextButton.setVisibility(value ? VISIBLE : INVISIBLE);
	}
	
	/**
	 * @param value sets the hasPrev value, and displays or hides the prev button
	 */
	public void setHasPrev(boolean value) {
		hasPrev = value;
		prevButton.setVisibility(value ? VISIBLE : INVISIBLE);
	}

	/**
	 * Preview item.
	 * @param bitmap the image bitmap
	 */
	public void setPreview(Bitmap bitmap) {
		content.setImageBitmap(bitmap);
	}
	
	/**
	 * Sets the description.
	 * @param text the description text
	 */
	public void setDescription(String text) {
		setTextAndSnapshot(description, descriptionImage, text);
	}
	
	/**
	 * Sets the price.
	 * @param prc the price
	 */
	public void setPrice(int prc) {
		final String text;
		// A price of 0 shows the localized free label instead of a digit.
		if (prc == 0) {
			text = this.getContext().getString(R.string.journal_item_free);
		} else {
			text = String.valueOf(prc);
		}
		setTextAndSnapshot(price, priceImage, text);
	}
	
	/**
	 * Set the page information.
	 * @param info the page information
	 */
	public void setPageInfo(JournalPage info) {
		setPreview(info.bitmap);
		setPrice(info.price);
		setDescription(info.description);
		setHasNext(info.hasNext);
		setHasPrev(info.hasPrev);
		
		// The price image and the purchased flag are exclusive. A free suite, or one in can_buy,
		// error or no_money, shows the price; any other state shows the flag.
		if (info.price == 0 || info.suiteState == SuiteState.can_buy
			|| info.suiteState == SuiteState.error
			|| info.suiteState == SuiteState.no_money
		) {
			purchasedFlagImage.setVisibility(View.GONE);
			priceImage.setVisibility(View.VISIBLE);
		} else {
			purchasedFlagImage.setVisibility(View.VISIBLE);
			priceImage.setVisibility(View.GONE);
		}
	}
	/**
	 * Set the journal adapter.
	 * @param journalAdapter the journal adapter
	 */
	public void setJournalAdapter(JournalAdapter journalAdapter) {
		this.journalAdapter = journalAdapter;
	}
	/**
	 * Set the page listener.
	 * @param pageListener the page listener
	 */
	public void setPageListener(JournalPageListener pageListener) {
		this.pageListener = pageListener;
	}
	/**
	 * Recycles the bitmap held by the AntialiasingImageView and clears its content.
	 * @param iv the image view
	 */
	private static void recycleImage(AntialiasingImageView iv) {
		// The bitmap is detached before it is recycled, so onDraw cannot reach it.
		Bitmap bm = iv.getBitmap();
		if (bm != null) {
			iv.setImageBitmap(null);
			bm.recycle();
		}
	}
	/**
	 * Clears the image view and recycles the bitmap of its drawable, if any.
	 * @param iv the image view
	 */
	private static void recycleDrawable(ImageView iv) {
		Drawable d = iv.getDrawable();
		// The drawable is cleared first so the view drops its reference. Only BitmapDrawable
		// bitmaps are recycled; other drawables are just released.
		iv.setImageDrawable(null);
		if (d instanceof BitmapDrawable) {
			Bitmap bm = ((BitmapDrawable)d).getBitmap();
			bm.recycle();
		}
	}
	/**
	 * Recycle all held bitmaps by the view.
	 */
	public final void recycleAll() {
		// clear held images
		recycleImage(content);
		// After this the flag image stays empty until capturePurchasedFlag runs again, as
		// refreshPage does on show.
		recycleImage(purchasedFlagImage);
		recycleDrawable(previousPage);
		recycleDrawable(priceImage);
		recycleDrawable(descriptionImage);
	}
	/** 
	 * Force the update of the purchased flag image.
	 */
	public final void refreshPurchasedFlag() {
		capturePurchasedFlag();
	}
	/**
	 * Setter for the "xFraction" name that JournalController uses. For example, display width 800,
	 * frac -1 and left 0 give -800; a zero width falls back to getLeft alone.
	 */
	public void setXFraction(float frac) {
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		com.b.c.a_2.a(this, ((width > 0) ? (width * frac + getLeft()) : (float)getLeft()));
	}
}
