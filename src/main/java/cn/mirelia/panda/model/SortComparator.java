/*
 * Orders UploadRequest objects by page in descending order, comparing pages as decimal strings.
 * Ties are broken by URL for page 0 or by code for page 2.
 */
package cn.mirelia.panda.model;

import java.util.Comparator;

public final class SortComparator implements Comparator {

	@Override
	public final int compare(Object info1, Object info2) {
		UploadRequest uri1 = (UploadRequest) info1;
		UploadRequest uri2 = (UploadRequest) info2;
		// String comparison, not numeric: for pages 10 and 9 it compares "9" with "10", and since
		// '9' is greater than '1', page 9 sorts before page 10.
		int result = String.valueOf(uri2.getPage()).compareTo(
				String.valueOf(uri1.getPage()));
		if (result == 0) {
			// Ties on other pages return 0; page 0 needs non-null urls, while a null code on page
			// 2 compares as the text null.
			if (uri1.getPage() == 0) {
				result = uri1.getUrl().compareTo(uri2.getUrl());
			} else if (uri1.getPage() == 2) {
				result = String.valueOf(uri1.getCode()).compareTo(
						String.valueOf(uri2.getCode()));
			}
		}
		return result;
	}

}
