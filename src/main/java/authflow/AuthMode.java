/*
 * Lists the three authentication modes: Login, SignUp and Invalid.
 */
package authflow;

public enum AuthMode {
    Login,
    SignUp,
    Invalid
}
