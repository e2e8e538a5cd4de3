/*
 * Holds a company's id, name, description and place, fills the place fields from a Position, and
 * defines value equality over the seven fields declared here so that equal instances hash alike.
 */
package com.sylara.app.data.company.model;

import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;

@SuppressWarnings("WeakerAccess")
public class CompanyInfo extends RequestBody {

	public void setPosition(Position position) {
		// Overwrites all four place fields from the given position, which must not be null.
		location = position.getLocation();
		address = position.address;
		countryCode = position.countryCode;
		city = position.city;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires an exact class match, so an instance of a subclass never equals a plain
		// CompanyInfo.
		if (o == null || getClass() != o.getClass()) return false;

		CompanyInfo that = (CompanyInfo) o;

		if (id != that.id) return false;
		// name and location are compared without null checks, so both must be non-null in this
		// object; the other nullable fields count as equal when both are null.
		if (!name.equals(that.name)) return false;
		if (aboutUsInfo != null ? !aboutUsInfo.equals(that.aboutUsInfo) : that.aboutUsInfo != null)
			return false;
		if (address != null ? !address.equals(that.address) : that.address != null) return false;
		if (!location.equals(that.location)) return false;
		if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
			return false;
		return city != null ? city.equals(that.city) : that.city == null;

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XORing its high and low halves, so id 1L<<32 gives
		// 0x100000001, which truncates to 1; each later field is then mixed in with the multiplier
		// 31, and null fields add 0.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + name.hashCode();
		result = 31 * result + (aboutUsInfo != null ? aboutUsInfo.hashCode() : 0);
		result = 31 * result + (address != null ? address.hashCode() : 0);
		result = 31 * result + location.hashCode();
		result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
		result = 31 * result + (city != null ? city.hashCode() : 0);
		return result;
	}

	public long id;

	public String name;
	public String aboutUsInfo;
	public String address;
	public Location location;
	public String countryCode;
	public String city;
}
