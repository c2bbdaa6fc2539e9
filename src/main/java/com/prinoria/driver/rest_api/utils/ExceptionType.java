/*
 * Outcome codes paired with each response string; WithoutException marks success.
 */
package com.prinoria.driver.rest_api.utils;

public enum ExceptionType {
     SocketTimeoutException,ParseException,IoException,ParameterException,UnauthorizedException,WithoutException,Exception412,Exception301;
}
