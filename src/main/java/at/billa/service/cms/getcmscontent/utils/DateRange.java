package at.billa.service.cms.getcmscontent.utils;

import java.util.Date;

/**
 * A visibility period from CMS meta infos; a missing bound leaves that side open.
 */
public class DateRange {
    private final Date start;
    private final Date end;

    public DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    /** A range is valid when it has at least one bound. */
    public boolean isValid() {
        return start != null || end != null;
    }

    public boolean isNowInRange() {
        Date now = new Date();
        return isValid() && (start == null || !now.before(start)) && (end == null || !now.after(end));
    }
}
