/*
 * Stand-in for the J2ME Float number class (a value m_Val * 10^m_E for phones without floating
 * point): a small replacement that computes the real values through Java SE's double.
 */
import java.math.BigDecimal;

public class Float {

	public long m_Val;
	public long m_E;

	public Float(long value, long e) {
		m_Val = value;
		m_E = e;
	}

	public Float(long value) {
		this(value, 0);
	}

	private static Float of(double d) {
		BigDecimal b = BigDecimal.valueOf(d).stripTrailingZeros();
		return new Float(b.unscaledValue().longValue(), -b.scale());
	}

	private BigDecimal big() {
		return BigDecimal.valueOf(m_Val, (int) -m_E);
	}

	private double value() {
		return big().doubleValue();
	}

	public Float Div(Float f) {
		if (f.m_Val == 0) throw new ArithmeticException("/ by zero");
		return of(value() / f.value());
	}

	public Float Mul(long n) {
		return of(value() * n);
	}

	public Float atan(Float f) {
		return of(Math.atan(f.value()));
	}

	public Float sin(Float f) {
		return of(Math.sin(f.value()));
	}

	public Float cos(Float f) {
		return of(Math.cos(f.value()));
	}

	public Float toRadians(Float f) {
		return of(Math.toRadians(f.value()));
	}

	public Float toDegrees(Float f) {
		return of(Math.toDegrees(f.value()));
	}

	// Truncates toward zero; the result prints as a plain integer
	public Float Int(Float f) {
		return new Float((long) f.value());
	}

	public String toString() {
		return big().toPlainString();
	}
}
