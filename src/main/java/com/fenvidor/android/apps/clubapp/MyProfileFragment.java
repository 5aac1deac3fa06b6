/*
 * Shows the logged-in member's profile as editable fields, lets the user replace the photo from
 * the camera or gallery, and sends the edits to the server. onCreateView fills the fields from the
 * member data held by UserUtil and adds one name/birth-date pair of fields per child, recording
 * their view ids in two lists. All date fields share showCalendar, which reads _btnDateId to know
 * which field to fill. updateProfile reads those fields and id lists, so it only works after
 * onCreateView has run. On success, updateProfileCallBack logs in again with the stored password,
 * and loginResponseBaseCallBack saves the refreshed data and shows a snackbar on the layout that
 * updateProfileCallBack looked up.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.UpdateProfileResponse;
import com.fenvidor.android.apps.clubapp.requests.LoginRequest;
import com.fenvidor.android.apps.clubapp.requests.UpdateProfileRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment {
	
	public static final String TAG = MyProfileFragment.class.getSimpleName();
	EditText TwitterId;
	EditText website,emailAddress,facebookId,mobile,dateOfBirth,business,memberName,dateOfMarriage,res_add1,res_add2,res_add3,res_city,res_zip,res_phone,off_add1,off_add2,off_add3,off_city,off_zip,off_phone;
	/**
	 * View ids of the child name fields, in the order of the stored children list; updateProfile
	 * pairs entry i with child i, so both must keep the same order.
	 */
	List<Integer> listChildNameId = new ArrayList<Integer>(); 
	/**
	 * View ids of the child birth-date fields, each the child's index plus 100, so the child at
	 * index 2 has id 102.
	 */
	List<Integer> listChildDobId  = new ArrayList<Integer>();
	/**
	 * Id of the date field tapped last; the Set button in showCalendar reads it to decide which
	 * field gets the picked date.
	 */
	public Integer _btnDateId;
	public String childDobTag;
	/**
	 * Photo picked on this screen; it stays null until the user takes or chooses one, and then
	 * updateProfile sends an empty image string.
	 */
	public Bitmap bitmap;
	public static MyProfileFragment newInstance() {
		return new MyProfileFragment();
	}
	
	Spinner bloodGroup;
	EditText childName;
	EditText childDob;
	
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	int REQUEST_CAMERA = 0, SELECT_FILE = 1,ImageId = 0 ;
	private String imgPath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Records a screen view named "MyProfile" each time the fragment comes back to the
		// foreground.
		ClubAppApplication.getInstance().trackScreenView("MyProfile");
	}

	CoordinatorLayout coordinatorLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		 
		View view = inflater.inflate(R.layout.my_profile_fragment, container, false);
		
		// The camera, gallery and close buttons stay hidden until "change photo" is tapped; close
		// hides them again and shows the text.
		final LinearLayout actionLayout = (LinearLayout)view.findViewById(R.id.action_layout);
		actionLayout.setVisibility(View.GONE);
		final TextView changePictureText = (TextView)view.findViewById(R.id.change_photo);
		changePictureText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				actionLayout.setVisibility(View.VISIBLE);
				changePictureText.setVisibility(View.GONE);
			}
		});
		 
		ImageButton imgCamera = (ImageButton)view.findViewById(R.id.img_camera);
		ImageButton imgGallery = (ImageButton)view.findViewById(R.id.img_gallery);
		ImageButton imgClose = (ImageButton)view.findViewById(R.id.img_close);
		
		imgCamera.setOnClickListener(new OnClickListener() {
			
			@Override
		public void onClick(View v) {
				// The camera app returns a small bitmap in the "data" extra, which
				// onCaptureImageResult reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
		
		
		imgGallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chooser result comes back with SELECT_FILE and is handled by
				// onSelectFromGalleryResult.
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "Select File"),
						SELECT_FILE);
			}
		});
		
		
		imgClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionLayout.setVisibility(View.GONE);
				changePictureText.setVisibility(View.VISIBLE);
			}
		});
		
	 
		
	
		
		// The adapter must be set here, before setSelection below looks up the member's blood
		// group in it.
		bloodGroup = (Spinner) view.findViewById(R.id.bloodGroup);
	 	ArrayAdapter<CharSequence> adapterBlood = ArrayAdapter.createFromResource(getActivity(),
	         R.array.blood_array, android.R.layout.simple_spinner_item);
	 	adapterBlood.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	bloodGroup.setAdapter(adapterBlood);
	 	
	 	
		Member member = UserUtil.getLoggedInMember(getActivity());
		Member memberForResidentialAddress;
		Constants.MemberType memberType  = UserUtil.getLoggedInMemberType(getActivity());
		// A MEMBER fills the residential address and date of marriage from their own record; any
		// other type takes them from the spouse record, and the website field is hidden.
		if(memberType.equals(Constants.MemberType.MEMBER)) {
			
			memberForResidentialAddress = member;
			
		} else {
			
			 memberForResidentialAddress = UserUtil.getLoggedInMembersSpouse(getActivity());
			 website = (EditText)view.findViewById(R.id.website);
			 website.setVisibility(View.GONE);
		}
	
		 
		
		ImageView memberImage = (ImageView) view.findViewById(R.id.member_image);
		
		// Loads the member's image URL with Glide and shows the balloon drawable if loading fails.
		Glide.with(getActivity().getApplicationContext()) 
	    .load(member.getImage())
	    .error(R.drawable.happy_birthday_balloon)
	    .into(memberImage);
		
		 
		
		memberName = (EditText) view.findViewById(R.id.member_name);
			memberName.setText(member.getName());
		
			business = (EditText)view.findViewById(R.id.business);
			business.setText(member.getBusiness());
			
			
			// The position comes from matching the stored blood group text against the spinner's
			// array entries.
			bloodGroup.setSelection(((ArrayAdapter)bloodGroup.getAdapter()).getPosition(member.getBloodGroup()));
			
			
			emailAddress = (EditText) view.findViewById(R.id.email);
			emailAddress.setText(member.getEmail());
			
			
			mobile = (EditText)view.findViewById(R.id.mobile);
			mobile.setText(member.getMobile());
			
			facebookId = (EditText)view.findViewById(R.id.facebook);
			facebookId.setText(member.getFacebook());
			
			 TwitterId = (EditText)view.findViewById(R.id.twitter);
			TwitterId.setText(member.getTwitter());
			
			dateOfMarriage = (EditText)view.findViewById(R.id.dom);
			 dateOfMarriage.setText(memberForResidentialAddress.getDom());

			dateOfBirth = (EditText)view.findViewById(R.id.dob);
			dateOfBirth.setText(member.getDob());
			
			// The website field is looked up again here so both branches fill it; for non-members
			// it is already hidden.
			website = (EditText)view.findViewById(R.id.website);
			website.setText(member.getWebsite());
			
			
			res_add1 = (EditText)view.findViewById(R.id.residentialAddress);
			res_add1.setText(memberForResidentialAddress.getRes_add1());
			
			
			res_add2 = (EditText)view.findViewById(R.id.residentialStreet);
			res_add2.setText(memberForResidentialAddress.getRes_add2());
			
			res_add3 = (EditText)view.findViewById(R.id.residentialArea);
			res_add3.setText(memberForResidentialAddress.getRes_add3());
			
			
			res_city = (EditText)view.findViewById(R.id.residentialCity);
			res_city.setText(memberForResidentialAddress.getRes_city());
			
			res_zip = (EditText)view.findViewById(R.id.residentialzip);
			res_zip.setText(memberForResidentialAddress.getRes_zip());
			
			res_phone = (EditText)view.findViewById(R.id.residentialphone);
			res_phone.setText(memberForResidentialAddress.getRes_phone());
			
		
			off_add1= (EditText)view.findViewById(R.id.officeAddress);
			off_add1.setText(member.getOff_add1());
			
			off_add2= (EditText)view.findViewById(R.id.officeStreet);
			off_add2.setText(member.getOff_add2());
			
			off_add3= (EditText)view.findViewById(R.id.officeArea);
			off_add3.setText(member.getOff_add3());
			
			 
			off_city= (EditText)view.findViewById(R.id.officeCity);
			off_city.setText(member.getOff_city());
			
			
			off_zip= (EditText)view.findViewById(R.id.officezip);
			off_zip.setText(member.getOff_zip());
			
			off_phone= (EditText)view.findViewById(R.id.officephone);
			off_phone.setText(member.getOff_phone());
			
			
		
		// Each date field stores its own id before opening the shared dialog, so the dialog knows
		// which field to fill.
		dateOfMarriage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_btnDateId = v.getId();
				showCalendar();
			}
		});
		
		
		dateOfBirth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 _btnDateId = v.getId();
				showCalendar();
			}
		});
		
		Button btnUpdateProfile = (Button) view.findViewById(R.id.btn_update_profile);
		btnUpdateProfile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateProfile();
				
				
			}
		});
		
		
		// Each child gets a name field and a birth-date field, each inside a TextInputLayout added
		// to childLinear; with no children, the child card is hidden.
		List<Children> children = UserUtil.getLoggedInMemberChildren(getActivity());
		if(children.size()>0) {
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.childLinear);

			
			for(int i=0; i< children.size(); i++ ) {
				
			TextInputLayout txtChildName,txtChildDob;

			txtChildName = new TextInputLayout(getActivity());
			txtChildDob = new TextInputLayout(getActivity());

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
			);

		 
			// The margin is in pixels, and the same params object is shared by both fields of the
			// pair.
			layoutParams.topMargin=70;
			
			childName = new EditText(getActivity());
			childDob = new EditText(getActivity());
			
			childName.setHint("Child Name");
			childName.setLayoutParams(layoutParams);
			childName.setSingleLine();
			childName.setTag("childName "+ i);
			// The name field id is the child's index and the birth-date id is that index plus 100,
			// so the third child gets ids 2 and 102; updateProfile and showCalendar find the
			// fields by these ids.
			childName.setId(i);
			childName.setText(children.get(i).getName());
			listChildNameId.add(i);
			
			childDob.setHint("Child DOB");
			childDob.setLayoutParams(layoutParams);
			// The field is not focusable, so a tap opens the date dialog through the click
			// listener instead of the keyboard.
			childDob.setFocusable(false);
			childDob.setSingleLine();
			childDob.setTag("childDob"+i);
			childDob.setId(i+100);
			
			childDob.setText(children.get(i).getDob());
			listChildDobId.add(i + 100);
			
			
			childDob.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					_btnDateId = v.getId();
					showCalendar();
				}
			});
			
		
		
			
				
			childDob.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_calendar, 0);
			// Each TextInputLayout is added to the container first, and the EditText is then added
			// inside it.
			linearLayout.addView(txtChildName); // use LinearLayout.AddView(View) to add TextInputLayouts dynamically
			txtChildName.addView(childName);
			linearLayout.addView(txtChildDob);
			txtChildDob.addView(childDob);

			}
		} else {
			CardView childCardView = (CardView) view.findViewById(R.id.childCard);
			LinearLayout childLinearLayout = (LinearLayout) view.findViewById(R.id.childLinear);
			childCardView.setVisibility(View.GONE);
			childLinearLayout.setVisibility(View.GONE);
			
		}
		return view;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled pick or capture leaves the photo as it
		// was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_FILE)
				onSelectFromGalleryResult(data);
			else if (requestCode == REQUEST_CAMERA)
				onCaptureImageResult(data);
		}
	}

	private void onCaptureImageResult(Intent data) {
		// The thumbnail is compressed to JPEG at quality 90 and written to a file named after the
		// current time in milliseconds; write errors are printed, and the photo is still shown.
		bitmap = (Bitmap) data.getExtras().get("data");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

		File destination = new File(Environment.getExternalStorageDirectory(),
				System.currentTimeMillis() + ".jpg");
		imgPath = destination.getPath().toString();
		FileOutputStream fo;
		try {
			destination.createNewFile();
			fo = new FileOutputStream(destination);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageView memberImage = (ImageView) getView().findViewById(R.id.member_image);
		  
		memberImage.setImageBitmap(bitmap);
	}
	
	

	@SuppressWarnings("deprecation")
	private void onSelectFromGalleryResult(Intent data) {
		// Asks the content provider for the DATA column, which holds the picked image's file path.
		Uri selectedImageUri = data.getData();
		 
		 
			String[] projection = { MediaStore.MediaColumns.DATA };
			Cursor cursor = getActivity().managedQuery(selectedImageUri, projection, null, null,
					null);
			// A provider that gives no file path for the picture (no cursor, no DATA column or
			// no row) leaves the photo as it was.
			if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) {
				return;
			}

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			imgPath = cursor.getString(column_index);
			
		String selectedImagePath = cursor.getString(column_index);

		Bitmap bm;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without loading the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImagePath, options);
		final int REQUIRED_SIZE = 200;
		int scale = 1;
		// The scale doubles while both halved sizes stay at least 200. A 1600x1200 picture goes to
		// 2 (800x600) and then to 4 (400x300), and stops because 1200/4/2 = 150 is below 200.
		while (options.outWidth / scale / 2 >= REQUIRED_SIZE
				&& options.outHeight / scale / 2 >= REQUIRED_SIZE)
			scale *= 2;
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(selectedImagePath, options);

		ImageView memberImage = (ImageView) getView().findViewById(R.id.member_image);
		
		// Stored so that updateProfile sends this picture.
		this.bitmap=bm;
		memberImage.setImageBitmap(bm);
	}
	
	
	/**
	 * Encodes the bitmap as PNG (the quality 100 is ignored for PNG) and returns it as Base64,
	 * with line breaks added as the DEFAULT flag does.
	 */
	public String BitMapToString(Bitmap bitmap){
	    ByteArrayOutputStream baos = new  ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
	    byte [] b=baos.toByteArray();
	    return Base64.encodeToString(b, Base64.DEFAULT);
	}
	
	
	/**
	 * On status 1, saves the fresh login response together with the stored password through
	 * UserUtil.loginUser. It shows the snackbar on coordinatorLayout, which updateProfileCallBack
	 * sets first.
	 */
	private final BaseCallBack<LoginResponse> loginResponseBaseCallBack = new BaseCallBack<LoginResponse>(this) {
		
		@Override
		public void onDataReady(LoginResponse response) {
			
			if(response.getStatus() == 1) {
				
				String loggedInUserPwd = getActivity().getSharedPreferences("ClubappSharedPreference",
						Context.MODE_PRIVATE).getString("LOGGED_IN_PWD", null);
				 UserUtil.loginUser(getActivity(), response,loggedInUserPwd);
				 
				  Snackbar.make(coordinatorLayout, "Profile Updated", Snackbar.LENGTH_LONG).show();
				 
			}
	
		}
	};
	
	/**
	 * Parses the raw reply with Gson and compares the status as the text "1". On success it logs
	 * in again with the member's mobile number and stored password so the saved member data is
	 * refreshed.
	 */
	private BaseCallBack<String> updateProfileCallBack = new BaseCallBack<String>(this) {
		
	
		@Override
		public void onDataReady(String data) {
			
			Log.d("updateProfileRes",data.toString());
			// coordinatorLayout is assigned here, before loginResponseBaseCallBack needs it for
			// the snackbar.
			coordinatorLayout= (CoordinatorLayout) getView().findViewById(R.id.coordinateView);
			
			Gson gson = new Gson();
			
		 	UpdateProfileResponse response = gson.fromJson(data, UpdateProfileResponse.class);
			
			if(response.getStatus().toString().equals("1")) {
				LoginRequest loginRequest = new LoginRequest(getActivity());
				Member member = UserUtil.getLoggedInMember(getActivity()); 
				String loggedInUserPwd = getActivity().getSharedPreferences("ClubappSharedPreference",
						Context.MODE_PRIVATE).getString("LOGGED_IN_PWD", null);
				loginRequest.login(member.getMobile().toString(), loggedInUserPwd, loginResponseBaseCallBack);
			}
		}
	};
	
	
	private void updateProfile() {
		
		try {
			
			// Stays empty when no new photo was picked.
			String memberImageBase64 = "";
		 	if(bitmap!=null)
		 		 memberImageBase64 = BitMapToString(bitmap);
		 	
			Member member = UserUtil.getLoggedInMember(getActivity());
			
			UserUtil.getLoggedInMembersSpouse(getActivity());
			
			Constants.MemberType memberType  = UserUtil.getLoggedInMemberType(getActivity());
			
			List<Children> children = UserUtil.getLoggedInMemberChildren(getActivity());
			
			JSONObject params = new JSONObject();
			int i = 0;
			JSONArray childArray = new JSONArray();
			// Walks the stored children in order and pairs each one by index i with the field ids
			// from onCreateView. The child id and Mid come from the stored record, while the name
			// and birth date come from the fields.
			for(Children child: children) {

				int childNameTextId = listChildNameId.get(i);
				int childDobTextId = listChildDobId.get(i);
				EditText childNameText = (EditText)getView().findViewById(childNameTextId);
				EditText childDobText = (EditText)getView().findViewById(childDobTextId); 

				String childId = child.getId();
				String childMid = child.getMid();
				String childName = childNameText.getText().toString(); 
				String childDob = childDobText.getText().toString();  
			
				JSONObject childObject = new JSONObject();
				childObject.put("child_id",childId);
				childObject.put("child_name",childName);
				childObject.put("child_dob", childDob);
				childObject.put("child_dob", childDob); 
				childObject.put("child_Mid", childMid);
				childArray.put(childObject);
				i++;
			}
			// Name and phone are sent from the stored member record rather than from the fields;
			// membertype is the enum name in lower case.
			params.put("mem_child",childArray).put("id", member.getId()).
			put("mem_name", member.getName()).
			put("mem_dob", dateOfBirth.getText().toString()).
			put("membertype", memberType.toString().toLowerCase()).
			put("mem_prof", business.getText().toString()).
			put("mem_mail", emailAddress.getText().toString()).
			put("mem_phone", member.getMobile().toString()).
			put("mem_blood", bloodGroup.getSelectedItem().toString()).
			put("mem_dom", dateOfMarriage.getText().toString()).
			put("mem_facebook", facebookId.getText().toString()).
			put("mem_twitter", TwitterId.getText().toString()).
			put("mem_res1", res_add1.getText().toString()).
			put("mem_res2", res_add2.getText().toString()).
			put("mem_res3", res_add3.getText().toString()).
			put("mem_rescity", res_city.getText().toString()).
			put("mem_reszipcode", res_zip.getText().toString()).
			put("mem_resphone", res_phone.getText().toString()).
			put("mem_off1", off_add1.getText().toString()).
			put("mem_off2", off_add2.getText().toString()).
			put("mem_off3", off_add3.getText().toString()).
			put("mem_offcity", off_city.getText().toString()).
			put("mem_offzipcode", off_zip.getText().toString()).
			put("mem_offphone",off_phone.getText().toString()).
			put("mem_website", website.getText().toString());
			
			Log.d("params", params.toString());
			Log.d("imageParma",memberImageBase64.toString());
			
			// The request carries two string params: "image" holds the Base64 photo and
			// "update_details" holds the JSON text.
			HashMap<String, String> updateParams = Maps.newHashMap(new ImmutableMap.Builder<String,String>()
		            .put("image", memberImageBase64.toString())
		            .put("update_details", params.toString())
		            .build());
			
			Log.d("updateParams", updateParams.toString()); 
			// When offline, nothing is sent and the callback shows its alert box instead.
			if (ClubAppApplication.getInstance().isOnline()) {
			
				UpdateProfileRequest request = new UpdateProfileRequest(getActivity());
				request.updateProfile(updateParams, updateProfileCallBack);
				
			} else {
			
				updateProfileCallBack.showAlertBox();
			}
			 
		}
		
		catch(Exception e) {
			
			// Any exception while building or sending the request is only logged, so the update is
			// dropped.
			Log.d("error", "" + e.getMessage());
		}
	}
 
	
	/**
	 * Opens a dialog with a spinner-style DatePicker; Cancel closes it, and Set writes the date
	 * into the field whose id is in _btnDateId.
	 */
	private void showCalendar()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final DatePicker picker = new DatePicker(getActivity());
		picker.setCalendarViewShown(false);

		builder.setView(picker);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int id){
				return;
			}
		});
		
		builder.setPositiveButton("Set",new DialogInterface.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int id){
				 
				Integer selectedDateId = _btnDateId;
				// date of birth 
				
				if (selectedDateId.equals(R.id.dob)) {
				 
				   // The date is written as year-month-day without zero padding, and the month
				   // gets +1 because DatePicker months start at 0, so month index 2, day 5 ends in
				   // "-3-5".
				   dateOfBirth.setText(String.valueOf(picker.getYear())+"-"+String.valueOf(picker.getMonth()+1)+"-"+String.valueOf(picker.getDayOfMonth()));
	
				} 
				// date of marriage 
				else if (selectedDateId.equals(R.id.dom)) {
					 
					 dateOfMarriage.setText(String.valueOf(picker.getYear())+"-"+String.valueOf(picker.getMonth()+1)+"-"+String.valueOf(picker.getDayOfMonth()));
		
				} 
				// child dob
				
				else {

					
					// Any id other than dob or dom is taken to be a child birth-date field (index
					// plus 100) and is looked up in the current view.
					EditText childDob = (EditText) getView().findViewById(selectedDateId);
					childDob.setText(String.valueOf(picker.getYear())+"-"+String.valueOf(picker.getMonth()+1)+"-"+String.valueOf(picker.getDayOfMonth()));
 
				}
				 
				 
			}
		});
		
		builder.show();
	}
	
	
	

	
}
