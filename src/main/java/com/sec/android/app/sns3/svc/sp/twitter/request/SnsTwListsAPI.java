/*
 * Catalogs the list endpoints as relative JSON paths with their HTTP verbs, covering lists, their
 * members and subscribers, and nests Param for the keys these calls use. getUrl and toString both
 * return the path, and getHttpMethod returns the verb.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

/**
 * Constants are not ordered by path or by verb, so iterating values() yields GET and POST entries
 * interleaved in declaration order.
 */
public enum SnsTwListsAPI {
	LISTS_ALL("/lists/all.json",								"GET"),
	LISTS_STATUSES("/lists/statuses.json",						"GET"),
	LISTS_MEMBERS_DESTROY("/lists/members/destroy.json",		"POST"),
	LISTS_MEMBERSHIPS("/lists/memberships.json",				"GET"),
	LISTS_SUBSCRIBERS("/lists/subscribers.json",				"GET"),
	LISTS_SUBSCRIBERS_CREATE("/lists/subscribers/create.json",	"POST"),
	LISTS_SUBSCRIBERS_SHOW("/lists/subscribers/show.json",		"GET"),
	LISTS_SUBSCRIBERS_DESTROY("/lists/subscribers/destroy.json","POST"),
	LISTS_MEMBERS_CREATEALL("/lists/members/create_all.json",	"POST"),
	LISTS_MEMBERS_SHOW("/lists/members/show.json",				"GET"),
	LISTS_MEMBERS("/lists/members.json",						"GET"),
	LISTS_MEMBERS_CREATE("/lists/members/create.json",			"POST"),
	LISTS_DESTROY("/lists/destroy.json",						"POST"),
	LISTS_UPDATE("/lists/update.json",							"POST"),
	LISTS_CREATE("/lists/create.json",							"POST"),
	/**
	 * LISTS is the bare /lists.json path and is distinct from LISTS_ALL at /lists/all.json, so
	 * pick the constant by path rather than by its name prefix.
	 */
	LISTS("/lists.json",									"GET"),
	LISTS_SHOW("/lists/show.json",								"GET"),
	;
	
	/**
	 * Param covers both page and cursor paging keys along with identifying keys, and each constant
	 * sends the string given to its constructor.
	 */
	public enum Param {
		ID("id"),
		PAGE("page"),
		USER_ID("user_id"),
		SCREEN_NAME("screen_name"),
		INCLUDE_ENTITIES("include_entities"),
		LIST_ID("list_id"),
		SLUG("slug"),
		OWNER_ID("owner_id"),
		OWNER_SCREEN_NAME("owner_screen_name"),
		SINCE_ID("since_id"),
		MAX_ID("max_id"),
		PER_PAGE("per_page"),
		CURSOR("cursor"),
		FILTER_TO_OWNED_LISTS("filter_to_owned_lists"),
		SKIP_STATUS("skip_status"),
		NAME("name"),
		MODE("mode"),
		DESCRIPTION("description"),
		;
	
		private String mParam;
	
		public String getParam() {
			return mParam;
		}

		private Param(String param) {
			this.mParam = param;
		}
	};

	private String mUrl;
	private String mHttpMethod;
	
	SnsTwListsAPI(String url, String httpMethod) {
		mUrl = url;
		mHttpMethod = httpMethod;
	}

	public String toString() {
		return mUrl;
	}
	
	public String getUrl() {
		return mUrl ;
	}
	
	public String getHttpMethod() {
		return mHttpMethod ;
	}
}
