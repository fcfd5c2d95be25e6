/*
 * Wraps a search response: a code and message, the list of SearchContentEntity hits, and paging
 * totals in the nested TotalNum. Getters return each field as it was set, without copying the
 * list.
 */
package com.privilin.radio.service.entity;

import java.util.List;

//搜索模糊，实体封装
public class SearchResultBean {
	private String code;
	private String message;
	private List<SearchContentEntity> content_list;
	private TotalNum page;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<SearchContentEntity> getContent_list() {
		return content_list;
	}

	public void setContent_list(List<SearchContentEntity> content_list) {
		this.content_list = content_list;
	}

	public TotalNum getPage() {
		return page;
	}

	public void setPage(TotalNum page) {
		this.page = page;
	}

	/**
	 * TotalNum is an inner, non-static class, so creating one needs an enclosing SearchResultBean,
	 * as in bean.new TotalNum(). Totals are ints but cur_page is a String, so comparing the
	 * current page with total_page needs parsing first.
	 */
	public class TotalNum {
		private int total_contents;
		private int total_page;
		private String cur_page;

		public int getTotal_contents() {
			return total_contents;
		}

		public void setTotal_contents(int total_contents) {
			this.total_contents = total_contents;
		}

		public int getTotal_page() {
			return total_page;
		}

		public void setTotal_page(int total_page) {
			this.total_page = total_page;
		}

		public String getCur_page() {
			return cur_page;
		}

		public void setCur_page(String cur_page) {
			this.cur_page = cur_page;
		}
	}

}
