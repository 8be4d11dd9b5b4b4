/*
 * Two text formats, plain and HTML.
 */
package com.jalrenix.app.view;

enum TextFormat {
	TEXT,
	HTML
}
