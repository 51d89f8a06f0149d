/*
 * Extends CategoryItem with two HTML bodies, media and link lists, a last-modified string and a
 * path. Each is a plain field behind a getter and setter pair.
 */
package com.belnonex.app.model;

import java.io.Serializable;
import java.util.List;

public class CategoryItemDetails extends CategoryItem implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE
	
	private List<EmailLink> external_email_links;

    /**
     * Held apart from html_content: each has its own accessor pair, and setting one never touches
     * the other.
     */
    private String html_content2;
	
	private String html_content;
	
	private List<String> image_urls;
	
	

	private List<String> video_urls;
	
	/**
	 * Typed as LinkItem rather than String, unlike image_urls and video_urls, so each entry is an
	 * object and not a bare URL string.
	 */
	private List<LinkItem> pdf_urls;

	private List<LinkItem> external_links;
	
	/**
	 * Stored as a String, so no date parsing or format check happens here.
	 */
	private String last_modified;

	private String path;
	// ----------------------------------------------------------------------
	// ACCESSORS

	public List<EmailLink> getExternal_email_links() {
		return external_email_links;
	}

	public void setExternal_email_links(List<EmailLink> external_email_links) {
		this.external_email_links = external_email_links;
	}

	public String getHtmlContent() {
		return html_content;
	}
	
	public void setHtmlContent(String html_content) {
		this.html_content = html_content;
	}
	
	public String getHtmlContent2() {
		return html_content2;
	}

	public void setHtmlContent2(String htmlContent2) {
		this.html_content2 = htmlContent2;
	}

	/**
	 * Getters return the stored list itself, so any change a caller makes to it shows up in this
	 * object.
	 */
	public List<String> getImageUrls() {
		return image_urls;
	}
	
	public void setImageUrls(List<String> image_urls) {
		this.image_urls = image_urls;
	}

	public List<String> getVideoUrls() {
		return video_urls;
	}

	public void setVideoUrls(List<String> video_urls) {
		this.video_urls = video_urls;
	}
	
	public List<LinkItem> getPdfUrls() {
		return pdf_urls;
	}
	
	public void setPdfUrls(List<LinkItem> pdf_urls) {
		this.pdf_urls = pdf_urls;
	}

	public List<LinkItem> getExternalLinks() {
		return external_links;
	}

	public void setExternalLinks(List<LinkItem> external_links) {
		this.external_links = external_links;
	}

	public String getLastModified() {
		return last_modified;
	}

	public void setLastModified(String last_modified) {
		this.last_modified = last_modified;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	
}
