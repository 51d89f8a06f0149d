/*
 * Carries a set of display settings: name, template number, images, logo, colors, feature
 * switches, sign-up forms, email templates, banner ads, sharing text and a rotation interval. Most
 * fields sit behind plain getter and setter pairs. The form, email and banner lists and the
 * template number have getters only. getLogoUrl is the one accessor with logic: it joins the
 * stored relative logo path to Api.SERVER_URL.
 */
package com.belnonex.app.model;

import com.belnonex.app.connection.Api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hotel implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE

	private String url;
	
	private String name;
	
	private int template;
	
	private List<String> image_urls;
	
	private String logo_url;
	
	private String welcome_message;
	
	private String survey_url;

	private String logo_background;
	
	private String text_color;
	
	private String text_background_color;
	
	/**
	 * A float, unlike the String color fields beside it. No range is enforced, so any float,
	 * negative or above 1, is stored as given.
	 */
	private float text_transparency_level;

	private String menu_items_color;

	private String gallery_background;

	private String menu_background;

	/**
	 * The five enable_ flags default to false, so each feature switch reads false until its setter
	 * is called with true.
	 */
	private boolean enable_banner_ads;

	private boolean enable_registration;

	private boolean enable_emails;

	private boolean enable_forms;

	private boolean enable_sharing;

	/**
	 * These three lists have getters but no setters, so this class never assigns them. They stay
	 * null unless deserialization or reflection sets them.
	 */
	private List<Forms> sign_up_forms;

	private List<Emails> emails;

	private List<Banners> banner_ads;

	private String share_message;
	
	/**
	 * Stored exactly as passed to setRotateInterval, with no unit or lower bound applied, so 0 or
	 * a negative value is kept as is.
	 */
	private int rotate_interval;

	private int pattern_background_id;
	// ----------------------------------------------------------------------
	// ACCESSORS

	public String getSurvey_url() {
		return survey_url;
	}

	public void setSurvey_url(String survey_url) {
		this.survey_url = survey_url;
	}

	public int getPattern_background_id() {
		return pattern_background_id;
	}

	public void setPattern_background_id(int pattern_background_id) {
		this.pattern_background_id = pattern_background_id;
	}


	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
	 * subclass of it.
	 */
	private ArrayList<String> postcard_urls;

	public ArrayList<String> getPostcard_urls() {
		return postcard_urls;
	}

	public void setPostcard_urls(ArrayList<String> postcard_urls) {
		this.postcard_urls = postcard_urls;
	}

	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public float getText_transparency_level() {
		return text_transparency_level;
	}

	public void setText_transparency_level(float text_transparency_level) {
		this.text_transparency_level = text_transparency_level;
	}

	public String getText_color() {
		return text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}

	public String getText_background_color() {
		return text_background_color;
	}

	public void setText_background_color(String text_background_color) {
		this.text_background_color = text_background_color;
	}

	public String getLogo_background() {
		return logo_background;
	}

	public void setLogo_background(String logo_background) {
		this.logo_background = logo_background;
	}

	public int getTemplate() {
		return template;
	}

	public List<Banners> getBanner_ads() {
		return banner_ads;
	}

	public List<Forms> getSign_up_forms() {
		return sign_up_forms;
	}

	public List<Emails> getEmails() {
		return emails;
	}

	public String getShare_message() {
		return share_message;
	}
	
	public void setShare_message(String share_message) {
		this.share_message = share_message;
	}

	public boolean isEnable_banner_ads() {
		return enable_banner_ads;
	}
	
	public void setEnable_banner_ads(boolean enable) {
		this.enable_banner_ads = enable;
	}
	
	public boolean isEnable_registration() {
		return enable_registration;
	}
	
	public void setEnable_registration(boolean enable) {
		this.enable_registration = enable;
	}

	public boolean isEnable_emails() {
		return enable_emails;
	}
	
	public void setEnable_emails(boolean enable) {
		this.enable_emails = enable;
	}

	public boolean isEnable_forms() {
		return enable_forms;
	}
	
	public void setEnable_forms(boolean enable) {
		this.enable_forms = enable;
	}

	public boolean isEnable_sharing() {
		return enable_sharing;
	}
	public void setEnable_sharing(boolean enable) {
		this.enable_sharing = enable;
	}

	public String getMenu_background() {
		return menu_background;
	}
	
	public void setMenu_background(String background) {
		this.menu_background = background;
	}

	public String getMenu_items_color() {
		return menu_items_color;
	}

	public void setMenu_items_color(String menu_items_color) {
		this.menu_items_color = menu_items_color;
	}

	public String getGallery_background() {
		return gallery_background;
	}

	public void setGallery_background(String gallery_background) {
		this.gallery_background = gallery_background;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getWelcomeMessage() {
		return welcome_message;
	}

	public void setWelcomeMessage(String welcome_message) {
		this.welcome_message = welcome_message;
	}
	
	public List<String> getImageUrls() {
		return image_urls;
	}

	public void setImageUrls(List<String> image_urls) {
		this.image_urls = image_urls;
	}

	/**
	 * Prepends Api.SERVER_URL with no separator: a stored "logos/a.png" comes back as
	 * Api.SERVER_URL followed directly by "logos/a.png". A null logo_url yields Api.SERVER_URL
	 * plus the text "null". Passing this result back to setLogoUrl would prefix the server address
	 * twice.
	 */
	public String getLogoUrl() {
		return Api.SERVER_URL + logo_url;
	}

	/**
	 * Expects a path relative to Api.SERVER_URL, since the getter adds that prefix on read.
	 */
	public void setLogoUrl(String logo_url) {
		this.logo_url = logo_url;
	}
	
	public int getRotateInterval() {
		return rotate_interval;
	}

	public void setRotateInterval(int rotate_interval) {
		this.rotate_interval = rotate_interval;
	}
	
}
