// Stand-in for org.alex.analytics.biz.core.domain.LogData (the maker's analytics SDK): not the real library; members written from this app's callers.
package org.alex.analytics.biz.core.domain;

import java.io.Serializable;

public class LogData implements Serializable {
}
