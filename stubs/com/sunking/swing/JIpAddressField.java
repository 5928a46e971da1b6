// Stand-in for JIpAddressField of a Swing widget library that no package registry serves: a plain text field for an IP address.
package com.sunking.swing;

import javax.swing.JTextField;

public class JIpAddressField extends JTextField {
	public JIpAddressField() {
	}
}
