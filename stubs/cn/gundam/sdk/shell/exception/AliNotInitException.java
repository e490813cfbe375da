/* Stand-in of the UC game SDK: see the README. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
