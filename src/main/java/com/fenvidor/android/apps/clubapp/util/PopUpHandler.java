/*
 * Static helpers that offer contact actions for a member, a child or an advertiser. They use
 * title-less dialogs, popup menus, a list dialog and a floating action menu, and wire each button
 * or item to an intent: a dial call, an SMS composer, a com.whatsapp chat, an email chooser or a
 * pre-filled new contact form. The popup and menu methods share two helpers. insertContact asks
 * for confirmation before opening the contact form, and openWhatsappContact first checks through
 * whatsappInstalledOrNot that the package exists. Nothing is kept between calls, because each
 * listener captures the arguments of the method that built it.
 */
package com.fenvidor.android.apps.clubapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.AdvertisementDetails;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.io.File;
import java.util.List;

/**
 * Holds no fields, so each method builds its views fresh on every call, and repeated calls create
 * separate dialogs or menus.
 */
public class PopUpHandler {
	
	
	/**
	 * Shows the member's photo and name with four buttons: com.whatsapp chat, call, SMS and
	 * add-contact. No button dismisses the dialog, so it stays open after an action starts until
	 * the user cancels it.
	 */
	public static void showOverlayPopup(final Context context, final String memberName, final String mobile, String image){
	
		final Dialog popupDialog = new Dialog(context);


	
		// The window feature has to be requested before setContentView, because Android throws if
		// a feature is requested after the content has been added.
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.quick_action_bar);
		ImageView memberImage = (ImageView)popupDialog.findViewById(R.id.member_image);
		TextView memName = (TextView) popupDialog.findViewById(R.id.member_name);
		
		// The random palette colour fills the image background, so it shows behind the placeholder
		// and behind any transparent parts of the loaded photo.
		memberImage.setBackgroundColor(randomDrawableColorGenerator());
		
		memName.setText(memberName);
		
		// Glide loads the image string asynchronously. The placeholder shows while it loads and
		// the same drawable replaces it on failure, while SOURCE keeps the original download in
		// the disk cache.
		Glide.with(context)
		.load(image)
		.error(R.drawable.person_placeholder_1)
		.placeholder(R.drawable.person_placeholder_1)
		.diskCacheStrategy(DiskCacheStrategy.SOURCE)
		.into(memberImage);
		
		
		ImageButton whatsAppIcon=(ImageButton)popupDialog.findViewById(R.id.img_what);
		ImageButton callIcon=(ImageButton)popupDialog.findViewById(R.id.img_call);
		ImageButton smsIcon=(ImageButton)popupDialog.findViewById(R.id.img_sms);
		ImageButton contactIcon=(ImageButton)popupDialog.findViewById(R.id.img_contact);


		whatsAppIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openWhatsappContact(context, mobile);
				
			}
		});


		callIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// ACTION_CALL needs the CALL_PHONE permission, so a failure is caught and logged.
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// The number is appended after the fixed prefix and its space, so mobile
					// 9876543210 becomes "tel:+91 9876543210".
					callIntent.setData(Uri.parse("tel:+91 "+mobile));
					context.startActivity(callIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		smsIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:"+"+91 "+mobile));
				// sms_body pre-fills the composer text, and since memberName is captured here each
				// dialog greets the member it was opened for.
				sendIntent.putExtra("sms_body", "Heartily Wishes To  "+memberName);
				context.startActivity(sendIntent);
			}
		});
		
		contactIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				insertContact(context,memberName,mobile);
			}
		});
	
		
		popupDialog.show();
		
	}

	/**
	 * Uses the same title-less style as showOverlayPopup but has no action buttons and only shows
	 * the child's name and picture. The picture source depends on connectivity: childImageUrl when
	 * online, otherwise localFile, otherwise the placeholder.
	 */
	public static void showChildrenOverlayPopup(final Context context, final String ChildName, final String childImageUrl, final File localFile){
		
		final Dialog popupDialog = new Dialog(context);

		
	
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.children_quick_action_bar);
		ImageView childrenImage = (ImageView)popupDialog.findViewById(R.id.child_image);
		TextView childrenName = (TextView) popupDialog.findViewById(R.id.child_name);

		
		childrenImage.setBackgroundColor(randomDrawableColorGenerator());		
		
		childrenName.setText(ChildName);
                // Connectivity is checked once, when the dialog opens, and the choice is not
                // revisited if the network changes while the dialog is showing.
                if(ClubAppApplication.getInstance().isOnline()) {
                    Glide.with(context)
							.load(childImageUrl)
							.error(R.drawable.person_placeholder_1)
							.placeholder(R.drawable.person_placeholder_1)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.into(childrenImage);
		} else if(localFile == null) {
			// Offline with no local file there is nothing to load, so the placeholder is set
			// directly without a Glide request.
			childrenImage.setImageResource(R.drawable.person_placeholder_1);
		}
		else {
			// Uri.fromFile turns the file into a file URI, and the error drawable still covers a
			// file that has gone missing or cannot be decoded.
			Glide.with(context)
					.load(Uri.fromFile(localFile))
					.error(R.drawable.person_placeholder_1)
					.placeholder(R.drawable.person_placeholder_1)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(childrenImage);
		}
		
		popupDialog.show();
		
	}
	
	/**
	 * Returns a random colour from the library's material palette, so two dialogs for the same
	 * person can get different backgrounds.
	 */
	public static int randomDrawableColorGenerator(){		

		ColorGenerator generator = ColorGenerator.MATERIAL;
		
		return generator.getRandomColor();
		
	}
	
	
	
		
	/**
	 * Anchors a popup menu to v, which only sets its position. The birthday_member item is
	 * retitled with the member's name in red and centred, and the remaining items map to the same
	 * four actions as showOverlayPopup.
	 */
	public static void showFilterPopup(View v,final Context context, final String MobileNumber, final String MemberName) {
	
		PopupMenu popup = new PopupMenu(context, v);



		MenuInflater inflater = popup.getMenuInflater();

		inflater.inflate(R.menu.birthday_popup_menu, popup.getMenu());
		
		MenuItem item = popup.getMenu().findItem(R.id.birthday_member);
		
		SpannableString title = new SpannableString(MemberName);
		title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), 0);
		title.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		item.setTitle(title);
                
		

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				

				// Returning true marks a click as handled. Any id not listed, including the
				// birthday_member title item, reaches default and returns false, so tapping the
				// name does nothing.
				switch (item.getItemId()) {

				case R.id.birthday_whatsapp:
					openWhatsappContact(context, MobileNumber);

					break;

				case R.id.birthday_sms:
					
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setData(Uri.parse("sms:" + "+91 " + MobileNumber));
					sendIntent.putExtra("sms_body", "Heartily Wishes To " + MemberName);
					context.startActivity(sendIntent);

					break;

				case R.id.birthday_call:
					try {

						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:+91 "
								+ MobileNumber));
						context.startActivity(callIntent);
					} catch (Exception e) {

						e.printStackTrace();
					}

					break;

				case R.id.birthday_contact:

					insertContact(context, MemberName, MobileNumber);

					break;

				default:
					return false;

				}
				return true;
			}

			
		});

		popup.show();

	}

	/**
	 * 
	 * Advertisement Popup Call and Sms Intent
	 * 
	 * 
	 */

	public static void showAdvertisementPopup(View v ,final Context context, final AdvertisementDetails details) {

		 // The which index in the listener is the position in items, so reordering that array also
		 // needs the case numbers changed.
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);

		 final CharSequence[] items = {"Website","SMS", "Call"};

		 builder.setTitle(details.getName().toUpperCase().toString())
		 .setItems(items, new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
		 switch(which){
		
		
		 case 0: //website
		
                     
                                // The linkout string is parsed as it is into a view intent, and
                                // the system picks a browser or other handler for it.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(details.getLinkout()));
                                context.startActivity(browserIntent);
		
		 break;
		
		
		 case 1: //sms
		
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// No sms_body is set here, so the composer opens empty and addressed to the
				// advertiser's number.
				sendIntent.setData(Uri.parse("sms:" + "+91 "+details.getMobileno()));
				context.startActivity(sendIntent);
		 break;
		
		
		
		 case 2: //call
		 try {
		
		 Intent callIntent = new Intent(Intent.ACTION_CALL);
		 callIntent.setData(Uri.parse("tel:+91 "+details.getMobileno()));
		 context.startActivity(callIntent);
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 break;
		 }
		 }
		 });
		
		 // show() creates and displays the dialog in one step, and tapping any list item dismisses
		 // it, as setItems lists do.
		 builder.show();						
	}
	
	
	/**
	 * Offers a single email or SMS to every member in the list through message_popup_menu anchored
	 * to v. The list is read when an item is clicked, not when the menu is built.
	 */
	public static void showMessagePopup(View v, final Context context,final List<BodModel> members) {
	
		PopupMenu menu = new PopupMenu(context, v);
		
		
		MenuInflater inflater = menu.getMenuInflater();
		
		inflater.inflate(R.menu.message_popup_menu, menu.getMenu());
		
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			public boolean onMenuItemClick(MenuItem item) {
				
				
				int id = item.getItemId();
				
				String emailRecipients="";
				String smsRecipients="";
				
				// The recipient strings are rebuilt on every click, so they reflect the list as it
				// is at that moment. For members with emails a@x and b@y this gives "a@x,b@y,",
				// including the trailing comma; an empty list gives "". Each mobile number gets the
				// "+91 " prefix, and the SMS list drops its last comma.
				for(BodModel member : members){
				
					emailRecipients +=  member.getEmail() + ",";
					
					smsRecipients += "+91 " + member.getMobile() + ",";
				}
		
				if(id==R.id.message_email){
					
					// The joined addresses become the scheme-specific part of a mailto URI, and
					// ACTION_SENDTO limits the chooser to apps that handle mailto. The subject is
					// the literal text "Subject".
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", emailRecipients, null));
					
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
					
					emailIntent.putExtra(Intent.EXTRA_TEXT,"\r\nSend From  "+ context.getString(R.string.app_name).toString());
					
					context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
					
					
				}else if(id==R.id.message_sms){
					
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// The "$" anchor removes only the final comma, so "+91 1,+91 2," becomes
					// "sms:+91 1,+91 2". An empty list gives just "sms:".
					sendIntent.setData(Uri.parse("sms:" + smsRecipients.replaceAll(",$", "")));
					// The body starts with CR LF, so the app-name line sits below an empty first
					// line for the user to type on.
					sendIntent.putExtra("sms_body", "\r\nSend From  "+ context.getString(R.string.app_name).toString());
					context.startActivity(sendIntent);
				}else{
					return false;
				}
					
				return true;
			}
		});
		
		
		menu.show();
	}
	
	
	
	// For Insert Contact
	private static void insertContact(final Context context, final String contactName, final String contactNumber){
		
		// Only Yes fires the intent, so nothing reaches the contacts app unless the user confirms
		// here. The insert intent then opens the system contact editor pre-filled with these
		// values.
		new AlertDialog.Builder(context)
	    .setTitle("Warning!")
	    .setMessage("Add "+contactName+" to Contacts?")
	    
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
				
				Intent intent = new Intent(Intent.ACTION_INSERT);
				intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

				intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
				// The stored phone gets the same "+91 " prefix as the call and SMS intents, and
				// the note records the app name taken from resources.
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, "+91 "+contactNumber);
				intent.putExtra(ContactsContract.Intents.Insert.NOTES, "Added by "+ context.getString(R.string.app_name).toString());
				context.startActivity(intent);
			
	            }
	     })
	    
	    .setNegativeButton("No", new DialogInterface.OnClickListener() {
	        // The empty body is enough, because a dialog button dismisses the dialog on its own.
	        public void onClick(DialogInterface dialog, int which) { 
	      
	        }
	     })
	     .show();
		
	}
	
	

	
	/**
	 * When the com.whatsapp package is absent the user gets a short toast and no intent is sent.
	 * The number goes into an smsto URI without the "+91 " prefix that the other actions add.
	 */
	public static void openWhatsappContact(Context context, String number) {
		
	boolean isWhatsappInstalled=whatsappInstalledOrNot(context, "com.whatsapp");
	if(isWhatsappInstalled){
			
			Uri uri = Uri.parse("smsto:" + number);
	
	        Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, uri);
	
	        // setPackage limits the SENDTO intent to that one app, so the chooser, which has an
	        // empty title, is offered only its activities. A failed start is caught and logged.
	        whatsappIntent.setPackage("com.whatsapp");
	
	        try
	        {
	            context.startActivity(Intent.createChooser(whatsappIntent, ""));
	        }
	        catch (Exception e)
	        {
	           e.printStackTrace();
	        }
		
		}else{
			
			Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
		
	
    }
	
	/**
	 * Tests installation by asking PackageManager for the package's info: a result means installed
	 * and NameNotFoundException means not. It works for any package name passed in, and the
	 * GET_ACTIVITIES data it fetches is not read.
	 */
	public static boolean whatsappInstalledOrNot(Context context,String packageName) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}


	/**
	 * Builds a floating button whose menu has four sub-buttons: com.whatsapp chat, call, SMS and
	 * add-contact. They use the same helpers and intents as the popups. Each call makes a new
	 * button and menu, and nothing is stored that would let them be removed later.
	 */
	public static void setupFAB(final Activity activity, final String mobileNo, final String memberName)
	{
		ImageView iconFAB = new ImageView(activity);
		iconFAB.setImageResource(R.drawable.ic_apps_white_24dp);
		ImageView iconWhatsApp = new ImageView(activity);
		iconWhatsApp.setImageResource(R.drawable.ic_whatsapp_white_48dp);
		ImageView iconCall = new ImageView(activity);
		iconCall.setImageResource(R.drawable.ic_phone_white_48dp);
		ImageView iconSms = new ImageView(activity);
		iconSms.setImageResource(R.drawable.ic_wechat_white_48dp);
		ImageView iconAddToContact = new ImageView(activity);
		iconAddToContact.setImageResource(R.drawable.ic_account_plus_white_48dp);

		TextDrawable.IShapeBuilder builder = TextDrawable.builder().beginConfig().width(5).height(5).endConfig();
		TextDrawable drawable = builder.buildRound("", fetchColor(activity));

		FloatingActionButton mFAB = new FloatingActionButton.Builder(activity)
				.setContentView(iconFAB)
				.setBackgroundDrawable(R.drawable.selector_button_red)
				.build();

		// 50 dp is converted to pixels for the top margin, which gives 150 px at a density of 3.
		// The 80x80 size and the other margins are raw pixels, so their on-screen size varies with
		// screen density.
		int sizeInDP = 50;

		int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP, activity
				.getResources().getDisplayMetrics());

		FloatingActionButton.LayoutParams layoutParams = new FloatingActionButton.LayoutParams(80,80,Gravity.BOTTOM | Gravity.RIGHT);
		layoutParams.setMargins(0, marginInPx, 20, 100);

		mFAB.setLayoutParams(layoutParams);


		// The builder is reused, and each build() makes a new SubActionButton from the content
		// view set just before it. So for each button, setContentView must come before build().
		SubActionButton.Builder itemBuilder = new SubActionButton.Builder(activity);
		itemBuilder.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_sub_button_gray));
		SubActionButton buttonWhatsApp = itemBuilder
				.setContentView(iconWhatsApp)
				.build();
		SubActionButton buttonCall = itemBuilder
				.setContentView(iconCall)
				.build();
		SubActionButton buttonSms = itemBuilder
				.setContentView(iconSms)
				.build();
		SubActionButton buttonAddToContact = itemBuilder
				.setContentView(iconAddToContact)
				.build();
		buttonWhatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWhatsappContact(activity, mobileNo);
			}
		});
		buttonCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:+91 "+mobileNo));
					activity.startActivity(callIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// This matches the other SMS intents but has no sms_body, so the composer opens
				// empty.
				sendIntent.setData(Uri.parse("sms:+91 "+mobileNo));
				activity.startActivity(sendIntent);
			}
		});
		buttonAddToContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insertContact(activity, memberName, mobileNo);
			}
		});

		// The menu is attached to mFAB, which opens and closes it, and the order of
		// addSubActionView calls sets the order of the sub-buttons.
		FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(activity)
				.addSubActionView(buttonWhatsApp)
				.addSubActionView(buttonCall)
				.addSubActionView(buttonSms)
				.addSubActionView(buttonAddToContact)
				.attachTo(mFAB)
				.build();
	}

	/**
	 * A new TypedValue has data 0, so no explicit style is applied and the theme alone supplies
	 * colorPrimary. If the attribute holds no colour the result is 0, fully transparent. recycle()
	 * must come after the read, because it hands the array back to the framework.
	 */
	private static int fetchColor(Context activity){
		TypedValue typedValue = new TypedValue();
		TypedArray a = activity.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorPrimary });
		int primaryColor = a.getColor(0, 0);
		a.recycle();
		return primaryColor;
	}

}
