/*
 * Codes passed to CodedException, whose constructor keeps only the message.
 */
package net.wellevo.lib.exception;

public enum RequestErrorCode
{

    UNDEFINED, 
    HTTP_REQUEST_ALREADY_EXIST_IN_DB;
}
