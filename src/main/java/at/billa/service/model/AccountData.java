/*
 * Carries one birth date as unparsed text through a plain getter and setter.
 */
package at.billa.service.model;

public class AccountData {
	private String birthDateText;

	public String getBirthDateText() {
		return birthDateText;
	}

	public void setBirthDateText(String birthDateText) {
		this.birthDateText = birthDateText;
	}
}
