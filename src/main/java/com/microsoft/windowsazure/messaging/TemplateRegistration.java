/*
 * Adds a template body and name to a registration's XML payload and reads them back, through two
 * hooks of Registration: appendCustomPayload on write and loadCustomXmlData on read. The body goes
 * into a CDATA section, so markup in the template needs no escaping.
 */
package com.microsoft.windowsazure.messaging;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class TemplateRegistration extends Registration {
	private String bodyTemplate;
	
	TemplateRegistration(String registrationId) {
		super(registrationId);
	}
	
	public String getBodyTemplate() {
		return bodyTemplate;
	}

	// Writes the body template as a CDATA section when one is set
	private void appendBodyTemplate(Document doc, Element root) {
		// A blank template writes no BodyTemplate element, so reading that XML back leaves
		// bodyTemplate as it was.
		if (!Utils.isNullOrWhiteSpace(getBodyTemplate())) {
			Element bodyChild = doc.createElement("BodyTemplate");
			root.appendChild(bodyChild);
			bodyChild.appendChild(doc.createCDATASection(getBodyTemplate()));
		}
	}
	
	@Override
	protected void appendCustomPayload(Document doc, Element root) {
		appendBodyTemplate(doc, root);
		appendNodeWithValue(doc, root, "TemplateName", getName());
	}
	
	@Override
	protected void loadCustomXmlData(Element elem) {
		NodeList bodyNodes = elem.getElementsByTagName("BodyTemplate");
		if (bodyNodes.getLength() > 0) {
			NodeList bodyChildren = bodyNodes.item(0).getChildNodes();
			for (int i = 0; i < bodyChildren.getLength(); i++) {
				// Text and CDATA nodes are both CharacterData, so the first of either kind under
				// the first BodyTemplate element becomes the template.
				if (bodyChildren.item(i) instanceof CharacterData) {
					bodyTemplate = ((CharacterData) bodyChildren.item(i)).getData();
					break;
				}
			}
		}
		
		setName(getNodeValue(elem, "TemplateName"));
	}
}
