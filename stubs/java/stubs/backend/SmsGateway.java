package stubs.backend;

/**
 * Stand-in for the SMS gateway the backend sends verification codes through: it logs each
 * message it would send (to standard output) instead of sending it.
 */
class SmsGateway {
    void send(String countryCode, String phone, String text) {
        System.out.println("[sms stand-in] to +" + countryCode + " " + phone + ": " + text);
    }
}
